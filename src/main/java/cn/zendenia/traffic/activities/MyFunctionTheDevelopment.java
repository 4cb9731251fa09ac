/*
 * Shows a plain page with a back button and a title taken from the "ititle" intent extra.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;

public class MyFunctionTheDevelopment extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	
	private void initView() {
		ImageView backView = (ImageView) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_text);
		Button rightButton = (Button) findViewById(R.id.edit_button);

		// This fixed title is only a default: onCreate overwrites it with the extra whenever an
		// intent is present.
		titleView.setText("读书");
		rightButton.setVisibility(View.GONE);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_function_the_development);
		this.initView();
		if(getIntent() != null){
			String ititle = getIntent().getStringExtra("ititle");
			// A missing extra gives null, which TextView shows as empty text, so the fixed title
			// is still replaced.
			titleView.setText(ititle);
		}
	}
}
