/*
 * Shows the charity lottery screen. On creation it looks up the views and attaches the list's
 * item-click listener. It then sends a GET to the charity activity URL with the current time
 * formatted as yyyy/MM/dd HH:mm:ss, and PublicWelfareLoadCallback handles the reply. The draw
 * button needs a login: a logged-in user with a non-empty url opens it in MyWebViewUrl, and anyone
 * not logged in gets a login dialog. The share button only shows a message dialog.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MuPublicWelfareBead;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 用户的公益抽奖
 *
 */
public class MyPublicWelfare extends BaseActivity implements View.OnClickListener {
	/**
	 * The activity itself, kept as a field for the login, toast, dialog and navigation calls.
	 */
	Activity context = this;
	MyListView listView;
	/**
	 * Starts empty. While it stays empty, a logged-in tap on the draw button only shows a toast
	 * instead of opening a page.
	 */
	String url = "";
	LinkedList<MuPublicWelfareBead> kinds = null;
	TextView tips;
	String lotteryId = "";

	private void bindListener() {
		listView.setOnItemClickListener(new PublicWelfareItemClickListener(this));
	}

	private void initView() {
		ImageView go_back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.head_title);
		tips = (TextView) findViewById(R.id.pw_tips);
		Button ok_back = (Button) findViewById(R.id.h_ok_btn);
		listView = (MyListView) findViewById(R.id.pw_listview);
		Button start_btn = (Button) findViewById(R.id.h_btn);
		Button share_btn = (Button) findViewById(R.id.pw_share);
		start_btn.setText("抽奖");
		ok_back.setVisibility(View.GONE);
		title.setText("公益");
		go_back.setOnClickListener(this);
		start_btn.setOnClickListener(this);
		share_btn.setOnClickListener(this);
	}

	public void publicWelfare() {
		// The shared map is cleared so that only the time parameter is sent.
		stringMap.clear();
		helper.setCallback(new PublicWelfareLoadCallback(this));
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.activityGongyiUrl, stringMap, this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.h_btn:
			// Login is checked before the url, so a logged-out user gets the login dialog even
			// when no url is set.
			if (LoginDialogs.isLoggedIn(context)) {
				if (!TextUtils.isEmpty(url)) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("url", url);
					ActivityNavigator.startActivityWithExtras(context, MyWebViewUrl.class, map);
				} else {
					ToastUtils.showToast(context, "该活动暂时不能参加");
				}
			} else
				LoginDialogs.showLoginDialog(context, "登录提示", "你还没有登录，无法参于抽奖");
			break;
		case R.id.pw_share:
			MessageDialogs.show(context, "转发获抽奖机会");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_publicwelfare);
		initView();
		// Must follow initView, which assigns listView.
		bindListener();
		publicWelfare();
	}
}
