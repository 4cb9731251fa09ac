/*
 * Shows the exchange hub. Its buttons open the traffic-coin and ticket exchange screens only when
 * a login token exists, open the activation-code screen directly, and collapse or expand a panel.
 * A notice passed in the "warningString" extra is shown in a marquee at start.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.view.AlwaysMarqueeTextView;

public class MyExchangeCenter extends BaseActivity implements View.OnClickListener{

	private SessionPrefs userManager;
	private Button collapseButton;
	private LinearLayout panelLayout;
	private Button expandButton;
	private AlwaysMarqueeTextView noticeView;
	private Activity activity = this;
	Handler handler = new ExchangeCenterHandler(this);

	private void initView() {
		ImageView backView = (ImageView) this.findViewById(R.id.back_button);
		TextView titleView = (TextView) this.findViewById(R.id.title_text);
		Button rightButton = (Button) this.findViewById(R.id.edit_button);
		noticeView = (AlwaysMarqueeTextView) findViewById(R.id.notice);
		// The notice is shown only for a non-empty extra; otherwise the marquee keeps its layout
		// visibility.
		if(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("warningString"))){
			showNotice(getIntent().getStringExtra("warningString"));
		}
		
		Button trafficButton = (Button) findViewById(R.id.liuliang);// 流量币兑换
		Button ticketButton = (Button) findViewById(R.id.ticket);
		Button activeCodeButton = (Button) findViewById(R.id.activeCode);
		collapseButton = (Button) findViewById(R.id.collapse);
		expandButton = (Button) findViewById(R.id.expand);
		panelLayout = (LinearLayout) findViewById(R.id.panel);

		titleView.setText("兑换中心");
		rightButton.setVisibility(View.GONE);

		backView.setOnClickListener(this);
		
		trafficButton.setOnClickListener(this);
		ticketButton.setOnClickListener(this);
		activeCodeButton.setOnClickListener(this);
		collapseButton.setOnClickListener(this);
		expandButton.setOnClickListener(this);
	}

	/**
	 * Without a token, a login dialog is shown instead of starting target. userManager must be set
	 * first, which onCreate does before any click can arrive.
	 */
	public void openIfLoggedIn(Class target){
		boolean flag = userManager.hasToken();
		if(flag){
			ActivityNavigator.startActivity(activity, target);
		}else{
			LoginDialogs.showLoginDialog(activity, this.getString(R.string.tips),this.getString(R.string.notlogon));
		}
	}

	public void showNotice(String notice){
		// An empty notice hides the view only when it is currently shown; a view that is already
		// hidden is left as it is.
		if (!TextUtils.isEmpty(notice)) {
			noticeView.setVisibility(View.VISIBLE);
			noticeView.setText(notice);
		}else if(noticeView.isShown()){
			noticeView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.liuliang:
			openIfLoggedIn(MyLiuLiangBi.class);
			break;
		case R.id.ticket:
			openIfLoggedIn(MyExchange.class);
			break;
		// 激活码
		case R.id.activeCode:
			// Unlike the two exchange entries, this screen opens without a login check.
			ActivityNavigator.startActivity(activity,MyActivationCode.class);
			break;
		// Collapse and expand swap which of the two buttons is visible, so after either click only
		// the opposite button is offered.
		case R.id.collapse:
			panelLayout.setVisibility(View.GONE);
			collapseButton.setVisibility(View.GONE);
			expandButton.setVisibility(View.VISIBLE);
			break;
		case R.id.expand:
			expandButton.setVisibility(View.GONE);
			panelLayout.setVisibility(View.VISIBLE);
			collapseButton.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_exchange_center);
		initView();
		// userManager is created after initView, which works because it is read only when handling
		// clicks.
		this.userManager = new SessionPrefs(activity);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
