/*
 * Shows the train ticket screen: it sets the title, hides the top-right more button, and closes
 * when the back view is tapped, with no other behavior.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;

public class MyActivityTrain extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_activity_train);

		initViews();
	}

	private void initViews() {

		ImageView backView = (ImageView) findViewById(R.id.cs_common_back_view);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		Button moreButton = (Button) findViewById(R.id.more_button);
		
		titleView.setText("火车票");
		
		moreButton.setVisibility(View.GONE);

		backView.setOnClickListener(this);
	}

	/**
	 * Only the back view is registered as a click target, so finish() is the single action.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cs_common_back_view:
			finish();
			break;
		}
	}
}
