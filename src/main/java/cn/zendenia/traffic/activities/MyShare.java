/*
 * Share-reward page: the share button checks whether the user is logged in. If so, ShareManager
 * fetches the share content. If not, a dialog offers to log in or to keep sharing. The register
 * button opens MySharRegistered. While a user is logged in, the share count is fetched again each
 * time the page starts, through the inherited helper and ShareCountCallback.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.ShareManager;

public class MyShare extends BaseActivity implements View.OnClickListener {
	/**
	 * Alias of this, passed to LoginDialogs for the login checks.
	 */
	Activity context = this;
	ShareManager shareManager;
	private Button registerButton;
	private Button shareButton;
	TextView shareCountText;
	
	private void initViews() {
		shareButton = (Button) findViewById(R.id.share);
		registerButton = (Button) findViewById(R.id.registered);
		shareCountText = (TextView) findViewById(R.id.cumulative_number);
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		Button rightbtn = (Button) findViewById(R.id.rightbtn);
		title.setText("分享有礼");
		
		rightbtn.setVisibility(View.GONE);
		back.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	private void onShareClick(){
		if(LoginDialogs.isLoggedIn(context)){
			// shareManager is created in onCreate, which runs before any click can arrive, so it
			// is set by the time this runs.
			shareManager.requestShareContent();
		}else{
			// Both buttons lead on to listener classes, so sharing can go ahead without logging
			// in; the count is simply not recorded then.
			new AlertDialogBuilder(this)
			.builder()
			.setTitle("提示")
			.setMessage("亲！你还未登录，登录才会记录分享人数哦。")
			.setPositiveButton("马上登录", new ShareLogClickListener(this))
			.setNegativeButton("继续分享",new ShareButtonClickListener(this)).show();
		}
	}
	
	/**
	 * stringMap is shared, so it is cleared before use to drop keys from earlier requests.
	 */
	public void loadShareCount(){
		helper.setCallback(new ShareCountCallback(this));
		stringMap.clear();
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.memberShareCountUrl, stringMap, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.registered:
			ActivityNavigator.startActivity(this, MySharRegistered.class);
			break;
		case R.id.share:
			onShareClick();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshare);
		
		initViews();
		//加载分享方式布局相关
		shareManager = new ShareManager(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The count is requested in onStart rather than onCreate, so it is fetched again whenever
		// the page becomes visible, for example after returning from another screen.
		if(LoginDialogs.isLoggedIn(context)){
			loadShareCount();
		}
	}
}
