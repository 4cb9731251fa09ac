/*
 * Shows a page with a fixed title, a back image that closes the page, and a transparent market
 * button with near-white text.
 */
package cn.zendenia.traffic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;

public class MyEnvelope extends BaseActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myevnelope);
		initViews();
	}
	
	private void initViews() {
		ImageView closeButton = (ImageView)findViewById(R.id.backImageView);
		TextView pageTitle = (TextView)findViewById(R.id.contentTitleView);
		Button marketButton = (Button)findViewById(R.id.marketButton);
		pageTitle.setText("更多应用");
		closeButton.setOnClickListener(this);
		marketButton.setOnClickListener(this);
		marketButton.setBackgroundColor(Color.parseColor("#00000000"));
		marketButton.setTextColor(Color.parseColor("#fffffc"));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backImageView:{
			// onBackPressed runs first so the usual back handling applies, then finish closes the
			// activity.
			onBackPressed();
			finish();
		}break;
		}
	}
	
}
