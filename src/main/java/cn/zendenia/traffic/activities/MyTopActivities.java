/*
 * Static promotion screen for the top-up activity. The action button closes the screen and asks
 * the registered tab listener to switch to tab 1, while the back arrow only closes the screen.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.listeners.ListenerRegistry;

/**
 * 充值送流量活动
 * 
 * 
 */
public class MyTopActivities extends BaseActivity implements View.OnClickListener {

	private void initViews() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button next = (Button) this.findViewById(R.id.btn_next);
		Button btn_action = (Button) this.findViewById(R.id.btn_action);
		tv_title.setText("充值送流量活动");
		btn_action.setText("立即充值");
		next.setVisibility(View.GONE);
		btn_action.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_action:
			finish();
			// finish() does not end the current method, so this call still runs.
			// ListenerRegistry.tabListener must already be set when the button is pressed.
			ListenerRegistry.tabListener.switchTab(1);
			break;
		case R.id.btn_back:
			finish();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_top_activities);
		initViews();

	}

}
