/*
 * Shows the feedback-award page, whose opinion button opens MyOpinionScreenshots for a logged-in
 * user and a login prompt otherwise.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.LoginDialogs;

public class MyFeedbackAward extends BaseActivity implements View.OnClickListener{

	private void initView() {
		ImageView backView = (ImageView) findViewById(R.id.back_button);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		Button rightButton = (Button) findViewById(R.id.edit_button);
		Button opinionButton = (Button) findViewById(R.id.opinion);
		
		
		rightButton.setVisibility(View.GONE);
		titleView.setText("反馈领奖");
		backView.setOnClickListener(this);
		opinionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.opinion:
			// Login is checked on each click; when the check fails, the dialog is shown and the
			// return stops the screen from opening.
			boolean flag = LoginDialogs.isLoggedIn(this);
			if(!flag){
				LoginDialogs.showLoginDialog(this,"登录提示","你好你还未登录");
				return;
			}
			ActivityNavigator.startActivity(this,MyOpinionScreenshots.class);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_opinion_award);
		this.initView();
	}
	
}
