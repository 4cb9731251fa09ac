/*
 * Hub screen for the traffic activity with three buttons that view records, upload an image and
 * open the traffic warning page, each starting another activity. Only the image upload requires
 * login. When the user is not logged in, a login prompt is shown instead of the upload screen.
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

/**
 * 流量汇活动
 * 
 * 
 */
public class MyTrafficActivity extends BaseActivity implements
		View.OnClickListener {

	private void initViews() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button next = (Button) this.findViewById(R.id.btn_next);
		Button btn_middle = (Button) this.findViewById(R.id.btn_middle); // 查看记录
		Button btn_middleb = (Button) this.findViewById(R.id.btn_middleb); // 上传图片
		Button btn_middlec = (Button) this.findViewById(R.id.btn_middlec);// 流量预警
		next.setVisibility(View.GONE);
		tv_title.setText("流量汇活动");
		btn_back.setOnClickListener(this);
		btn_middle.setOnClickListener(this);
		btn_middleb.setOnClickListener(this);
		btn_middlec.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_middle: // 查看记录
			ActivityNavigator.startActivity(MyTrafficActivity.this,
					MyTrafficList.class);
			break;
		case R.id.btn_middleb: // 上传图片
			// The login state is checked on every tap, not once at creation, so the outcome
			// follows the current state.
			if (!LoginDialogs.isLoggedIn(MyTrafficActivity.this)) {
				LoginDialogs.showLoginDialog(MyTrafficActivity.this, "登录提示",
						"你好你还未登录");
			} else {
				ActivityNavigator.startActivity(MyTrafficActivity.this,
						MyImageviewUplod.class);

			}

			break;
		case R.id.btn_middlec: // 流量预警
			ActivityNavigator.startActivity(MyTrafficActivity.this,
					MyWebTrafficMonitoring.class);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytraffic_activity);
		initViews();
	}

}
