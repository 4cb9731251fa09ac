/*
 * Confirmation screen shown after an exchange request is submitted, whose two buttons behave
 * according to the "page" intent extra. With page 1, the middle button opens the exchange records
 * and the back arrow closes the screen. With page 2, the back arrow opens the activation code
 * screen and the middle button closes the screen.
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

/**
 * 提交兑换成功页面
 * 
 * 
 */
public class MySubmittedSuccessfully extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_message;
	private Button btn_middle;
	/**
	 * Stays 0 when no extra is given. In that case the middle button keeps its layout text and
	 * neither button does anything on click.
	 */
	private int page = 0;

	private void initViews() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_next = (Button) findViewById(R.id.btn_next);
		tv_message = (TextView) findViewById(R.id.tv_message);
		btn_middle = (Button) findViewById(R.id.btn_middle);

		tv_title.setText("兑换");
		btn_next.setVisibility(View.GONE);
		tv_message.setText("兑换结果请至兑换记录查看");
		if (page == 1) {
			btn_middle.setText("查看兑换记录");
		} else if (page == 2) {
			btn_middle.setText("返回兑换中心");
		}
		btn_middle.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (page == 1) {
				finish();
			} else if (page == 2) {
				ActivityNavigator.startActivity(MySubmittedSuccessfully.this,
						MyActivationCode.class);
			}
			break;
		case R.id.btn_middle:
			if (page == 1) {
				ActivityNavigator.startActivity(MySubmittedSuccessfully.this,
						MyPrepaidRecord.class);
			} else if (page == 2) {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submitted_successfully);

		// Must be read before initViews, which chooses the middle button's label from page.
		if (getIntent() != null) {
			page = getIntent().getIntExtra("page", 0);
		}
		initViews();
	}

}
