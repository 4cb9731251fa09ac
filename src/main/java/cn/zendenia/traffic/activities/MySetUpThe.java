/*
 * Settings screen that shows the installed version name and routes every row tap through one
 * onClick switch. Cache clearing and contacting support each open a confirmation dialog, and the
 * button actions for those dialogs live in separate listener classes that receive this activity.
 * Tapping the update row sends a timestamped GET to the version URL using the inherited helper and
 * stringMap. Each time the screen resumes, onResume reads a boolean stored under the config
 * version key and shows or hides the version indicator image to match. onCreate must assign the
 * views and preferences before onResume reads them, and the Android lifecycle gives that order.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.PersonalPreferences;

public class MySetUpThe extends BaseActivity implements View.OnClickListener{
	ACache userSession;
	PersonalPreferences preferences;
	/**
	 * An image, not a text view: it is shown or hidden in onResume according to the stored version
	 * flag.
	 */
	ImageView versionText;
	
	/**
	 * The callback is set before the request so the reply goes to SettingsVersionCheckCallback.
	 * The stringMap map is clear()ed because it is shared and could still hold keys from an earlier
	 * request.
	 * flag is true when the user taps the update row.
	 */
	private void requestSettings(boolean flag) {
		helper.setCallback(new SettingsVersionCheckCallback(this, flag));
		stringMap.clear();
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.versionUrl, stringMap, this);
	}

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		Button rightbtn = (Button) findViewById(R.id.rightbtn);

		TextView version = (TextView) findViewById(R.id.rs);
		// The label is the fixed prefix followed by whatever AndroidUtils.getVersionName returns
		// for this package.
		version.setText("当前版本号:"+AndroidUtils.getVersionName(this));
		title.setText("设置");
		
		versionText = (ImageView) findViewById(R.id.version_on);
		LinearLayout accountSetting = (LinearLayout) findViewById(R.id.account_setting);
		LinearLayout tradingPeaSet = (LinearLayout) findViewById(R.id.trading_pea_settting);
		LinearLayout clearCache = (LinearLayout) findViewById(R.id.clear_cache);
		LinearLayout contactUs = (LinearLayout) findViewById(R.id.contact_us);
		RelativeLayout checkSiteUpdata = (RelativeLayout) findViewById(R.id.check_site_updata);

		back.setOnClickListener(this);
		rightbtn.setVisibility(View.GONE);
		accountSetting.setOnClickListener(this);
		tradingPeaSet.setOnClickListener(this);
		clearCache.setOnClickListener(this);
		contactUs.setOnClickListener(this);
		checkSiteUpdata.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			finish();
			break;
		case R.id.account_setting:
			MessageDialogs.show(this, "帐号设置");
			break;
		case R.id.trading_pea_settting:
			MessageDialogs.show(this, "该功能暂未开放，敬请期待");
			break;
		case R.id.clear_cache:
			// Clearing the cache only happens through ClearCacheClickListener on the positive
			// button; the negative button hands control to SetUpEmptyClickListener.
			new AlertDialogBuilder(this)
			.builder()
			.setTitle("警告：提示")
			.setMessage("清除缓存，会把你的用户缓存信息全部清理，如非必要请勿使用")
			.setPositiveButton("确认清理", new ClearCacheClickListener(this))
			.setNegativeButton("取消", new SetUpEmptyClickListener(this)).show();
			break;
		case R.id.contact_us:
			new AlertDialogBuilder(this)
			.builder()
			.setTitle("联系我们")
			.setMessage("亲! 我们的客服工作日 9:00-19:00 在线,如果遇到无法解决的问题,可以随时联系我们哦")
			.setPositiveButton("拨打电话", new CallServiceClickListener(this))
			.setNegativeButton("取消", new SetUpBlankClickListener(this)).show();
			break;
		case R.id.check_site_updata:
			// Passing true tells SettingsVersionCheckCallback that the user tapped the row to
			// start this check.
			requestSettings(true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetup);
		// 设置标题
		initViews();
		userSession = ACache.get(this); // session相关
		// onResume dereferences preferences, so it has to be created here, before the first
		// resume.
		preferences = new PersonalPreferences(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// View.isShown is false whenever any ancestor is hidden, not only this view. In that case
		// VISIBLE is set again even if the image already has it, which does no harm.
		if(preferences.getBoolean(ConfigKeys.configVersionKey)){
			if(!versionText.isShown())
				versionText.setVisibility(View.VISIBLE);
		}else{
			if(versionText.isShown())
				versionText.setVisibility(View.GONE);
		}
	}
}
