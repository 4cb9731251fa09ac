/*
 * Fragment that shows how much mobile data has been used this month and offers share, statistics,
 * SMS self-check and finish actions. onCreateView adds the device's mobile transmit and receive
 * byte counters to the usage stored for the current month. It formats the total into usedTraffic
 * and shows it in the round progress bar; the share action later reuses that text. The SMS
 * self-check sends a mobile-number request through the inherited helper only when the session
 * holds a token.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyTrafficPrafficBin;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ShareManager;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.RoundProgressBar;

import java.util.List;

/**
 * 流量统计
 */
public class MyTrafficStatisticalFigure extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private Button shareButton;// 分享
	private RoundProgressBar progressBar;
	/**
	 * Fixed progress drawn by the bar; it does not depend on the measured usage.
	 */
	private int progressValue = 50;
	private SessionPrefs userHelper;
	private String usedTraffic;
	private ShareManager service;

	//查找id
	private void initViews() {
		shareButton = (Button) rootView.findViewById(R.id.share_my_traffic);
		Button trafficStatistics = (Button) rootView.findViewById(R.id.test_traffic_statistic);// 流量统计
		progressBar = (RoundProgressBar) rootView.findViewById(R.id.roundProgressBar1);
		Button checkButton = (Button) rootView.findViewById(R.id.check_message);// 短信自查
		Button finishButton = (Button) rootView.findViewById(R.id.finisht_statuctis);// 完成
		
		//需要监听器的控件
		shareButton.setOnClickListener(this);
		trafficStatistics.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}
	
	/**
	 * 发送手机号查询请求
	 * @param mobile	手机号
	 */
	public void sendUsageRequest(String mobile) {
		// The callback is set before the request, and cache is cleared so only time and mobile are
		// sent.
		helper.setCallback(new TrafficStatisticalCallback(this));
		cache.clear();
		cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		cache.put("mobile", mobile);
		helper.get(ApiUrls.mobileQueryCodeUrl, cache, getActivity());
	}
	
	/**
	 * 发送短信服务
	 * 
	 * @param mobile
	 * @param content
	 */
	public void sendSms(String mobile, String content) {
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits content into parts that each fit one SMS; every part is sent on its
		// own with no sent or delivery intents, so the toast is shown without any delivery
		// confirmation.
		List<String> contents = smsManager.divideMessage(content);
		for (String sms : contents) {
			smsManager.sendTextMessage(mobile, null, sms, null, null);
		}
		Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.finisht_statuctis://完成
			// The main screen (registered as tabListener) is told after the activity is asked to
			// finish.
			getActivity().finish(); 
			ListenerRegistry.tabListener.switchTab(1);
			break;
		case R.id.test_traffic_statistic://流量统计
			intent = new Intent();
			intent.setClass(getActivity(), MyTrafficStatustucsActivity.class);
			startActivity(intent);
			break;
		case R.id.check_message://短信自查
			if (userHelper.hasToken()) {
				sendUsageRequest(userHelper.getUserTable().getMobile());
			} else {
				ToastUtils.showToast(getActivity(), "您还未登录");
			}
			break;
		case R.id.share_my_traffic:
			service.shareText("快来下载应用看看你用了多少流量", "这个月我使用了" + usedTraffic + "流量,快来下载流量加油站，看看你这个月使用了多少流量");
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.traffic_statistical_figures, null);
		initViews();
		userHelper = new SessionPrefs(getActivity());
		service = new ShareManager(getActivity());
		// TrafficStats reports a negative value when the counters are unsupported, so a
		// non-positive sum is clamped to 0.
		long tr = TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes();// 移动网络已使用的流量
		if (tr <= 0)
			tr = 0;
		PersonalPreferences prefer = new PersonalPreferences(getActivity());
		MyTrafficPrafficBin info = prefer.getTrafficInfo();
		// Stored usage counts only when its month string equals the current MM: 3,000,000 counter
		// bytes plus 2,000,000 stored this month gives 5,000,000. A stored value from another
		// month, or one not above 0, adds nothing.
		if (info.getData().equals(DateUtils.formatNow("MM"))) {
			if (info.getBeenused() <= 0) {
				tr += 0;
			} else {
				tr += info.getBeenused();
			}
			Log.e("都是当月流量：", tr + ":上次流量：" + info.getBeenused());
		} else {
			Log.e("不是同一个月的流量：", tr + "");
		}
		if (tr <= 0)
			tr = 0;
		usedTraffic = Formatter.formatFileSize(getActivity(), tr);
		progressBar.setCenterText(usedTraffic);
		progressBar.setProgress(progressValue);

		return rootView;
	}
}
