/*
 * Lists mobile data statistics: onCreate sets up the views, shows a progress dialog and starts a
 * TrafficLoadThread, given this activity, to load the data on a separate thread. The refresh
 * button's TrafficRefreshClickListener and the TrafficStatisticsHandler also receive this
 * activity. The package-private fields can be reached from those same-package classes.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.view.CustomProgressDialog;

/**
 * 我的流量统计
 */
public class MyTrafficStatustucsActivity extends BaseActivity implements View.OnClickListener {

	ListView listView;
	long startTime = 0;
	CustomProgressDialog progressDialog;
	TextView titleText;
	Handler handler = new TrafficStatisticsHandler(this);//流量统计前台Handler
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		Button refreshButton = (Button) this.findViewById(R.id.get_flow);
		titleText = (TextView) findViewById(R.id.title_traffic_tip);
		listView = (ListView) findViewById(R.id.my_traffic_analysis);
		ImageView backImage = (ImageView) findViewById(R.id.back_object_traffic_blance);
		TextView headerText = (TextView) findViewById(R.id.top_header);
		Button rightButton = (Button) findViewById(R.id.top_right_header);
		headerText.setText("流量统计列表");
		backImage.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The shared header's right button is not used here, so it is hidden.
		rightButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(new TrafficRefreshClickListener(this));//刷新按钮
	}

	/**
	 * 单击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_object_traffic_blance:
			finish();
			break;

		default:
			break;
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_statistic);
		initViews();
		progressDialog = CustomProgressDialog.createDialog(MyTrafficStatustucsActivity.this);
		// The dialog is shown before the thread starts, so it is already up while the data loads.
		progressDialog.show();
		new TrafficLoadThread(this).start();//加载流量统计数据
	}

}
