/*
 * Shows a ranking list for either the current month or the previous month, and lets the user
 * switch between them. onCreate wires the views, binds an adapter over an empty list and requests
 * type "1". The last-month button flips isCurrentMonth, relabels the button and header, and
 * requests "1" or "2" through the inherited helper. The reply goes to a TrafficRankCallback that
 * is given this activity. onDestroy empties the list and drops the list and adapter references.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyTrafficListAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyTrafficLisetBead;
import cn.zendenia.traffic.util.ActivityNavigator;

import java.util.LinkedList;

/**
 * 流量汇排行榜
 */
public class MyTrafficList extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	MyTrafficListAdapter adapter;
	private Button refreshButton;
	/**
	 * Decides what the next press of refreshButton does: true means the current month is shown, so
	 * a press switches to last month.
	 */
	private boolean isCurrentMonth = true;//当前是否是本月排行
	LinkedList<MyTrafficLisetBead> trafficBeans = null;
	private TextView headerText;

	private void initViews() {
		Button webMb = (Button) this.findViewById(R.id.web_traffic);
		refreshButton = (Button) this.findViewById(R.id.last_month);// 上月排行
		ImageView backImage = (ImageView) findViewById(R.id.back_object_traffic_blance);
		TextView headerText2 = (TextView) findViewById(R.id.top_header);
		Button topButton = (Button) findViewById(R.id.top_right_header);
		headerText = (TextView) findViewById(R.id.traffic_number);// 本月/上月抓取到的次数
		listView = (ListView) findViewById(R.id.my_ranking_list);
		topButton.setVisibility(View.GONE);
		headerText2.setText("流量汇排行榜");
		backImage.setOnClickListener(this);
		webMb.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	/**
	 * 请求数据
	 * 
	 * @param type 1 本月，2 上月
	 */
	private void requestRanking(String type) {
		// The callback is set on the shared helper before every get so the reply is handled as
		// ranking data; stringMap is also reused, and put overwrites type, so only the latest
		// value is sent.
		helper.setCallback(new TrafficRankCallback(this));
		stringMap.put("type", type);
		helper.get(ApiUrls.activityLlhRankUrl, stringMap, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_object_traffic_blance:// 返回
			finish();
			break;
		case R.id.last_month:// 上月排行
			// With isCurrentMonth true, a press sets it false, labels the button "本月排行" and
			// requests "2"; the next press restores the labels and requests "1".
			if (isCurrentMonth) {
				isCurrentMonth = false;
				refreshButton.setText("本月排行");
				headerText.setText("上月次数/上月获币");
				requestRanking("2");
			} else {
				isCurrentMonth = true;
				refreshButton.setText("上月排行");
				headerText.setText("本月次数/本月获币");
				requestRanking("1");
			}
			break;
		case R.id.web_traffic:// 网络流量监控
			ActivityNavigator.startActivity(this, MyWebTrafficMonitoring.class);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_list);
		initViews();
		trafficBeans = new LinkedList<MyTrafficLisetBead>();
		adapter = new MyTrafficListAdapter(this, trafficBeans, R.layout.item_traffic_list);
		listView.setAdapter(adapter);
		requestRanking("1");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (trafficBeans != null) {
			trafficBeans.clear();
		}
		trafficBeans = null;
		adapter = null;
	}

}
