/*
 * A form for adding a website with a name and a URL, optionally prefilled from the intent extras
 * "title" and "url". On confirm, onClick requires a stored user and non-empty trimmed fields, then
 * compares the URL against the list taken from MyWebTrafficMonitoring.webSites. Only a URL not
 * already in that list goes to addUrl, which posts it through the BaseActivity helper with
 * AddWebsiteCallback.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyBrowserBead;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;

import java.util.LinkedList;

public class MyAddWebUrl extends BaseActivity implements OnClickListener {

	private EditText titleInput;
	private EditText urlInput;

	private LinkedList<MyBrowserBead> browserBeads = null;
	private Context context = this;
	/**
	 * Set to 1 when the URL is already in browserBeads, and reset to 0 on every confirm tap so
	 * that one rejected duplicate does not block later attempts.
	 */
	private int duplicateFlag = 0;
	
	PersonalPreferences requestHelper;
	private SessionPrefs userHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_activity_add_web_url);

		requestHelper = new PersonalPreferences(this);
		userHelper = new SessionPrefs(this);
		initViews();

		// browserBeads refers to the shared list when it exists; when it is null, no duplicate
		// check takes place.
		if (MyWebTrafficMonitoring.webSites != null) {
			browserBeads = MyWebTrafficMonitoring.webSites;
		}
	}

	private void initViews() {

		ImageView backView = (ImageView) findViewById(R.id.cs_common_back_view);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		Button moButton = (Button) findViewById(R.id.more_button);

		titleView.setText("添加网站");
		// The top-right more button is turned into this screen's confirm button.
		moButton.setText("确定");
		moButton.setTextColor(Color.parseColor("#404040"));
		moButton.setVisibility(View.VISIBLE);

		titleInput = (EditText) findViewById(R.id.cs_my_add_web_url_title_input);
		urlInput = (EditText) findViewById(R.id.cs_my_add_web_url_url_input);

		if (getIntent() != null) {
			if (getIntent().getStringExtra("title") != null) {
				titleInput.setText(getIntent().getStringExtra("title"));
			}
			if (getIntent().getStringExtra("url") != null) {
				urlInput.setText(getIntent().getStringExtra("url"));
			}
		}

		backView.setOnClickListener(this);
		moButton.setOnClickListener(this);
	}
	
	public void addUrl(String name,String url){
		
		helper.setCallback(new AddWebsiteCallback(this));
		// stringMap is cleared first, so keys left by earlier requests are not posted with the new
		// site.
		stringMap.clear();
		stringMap.put("url", url);
		stringMap.put("name", name);
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.post(ApiUrls.browserPostSiteUrl,stringMap,this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cs_common_back_view:
			finish();
			break;
		case R.id.more_button:

			duplicateFlag = 0; // 初始化标志
			
			// Login is checked first, through the stored user table, before any field is
			// validated.
			if(userHelper.getUserTable() == null){
				LoginDialogs.showLoginDialog(this, getString(R.string.cs_common_prompt), getString(R.string.cs_common_must_login));
				return;
			}
			
			String title = titleInput.getText().toString().trim();
			String url = urlInput.getText().toString().trim();

			if (TextUtils.isEmpty(title)) {
				ToastUtils.showToast(this, "网址名称不能为空");
				return;
			}
			if (TextUtils.isEmpty(url)) {
				ToastUtils.showToast(this, "网址不能为空");
				return;
			}

			if (browserBeads != null && browserBeads.size() > 0) {
				for (int i = 0; i < browserBeads.size(); i++) {
					// The comparison is an exact string match on the trimmed input, so a URL
					// differing only in letter case or a trailing slash counts as new.
					if (browserBeads.get(i).getUrl().equals(url)) {
						this.duplicateFlag = 1;
						break;
					}
				}
			}

			if (this.duplicateFlag == 0) {
				addUrl(title, url);
			} else {
				ToastUtils.showToast(context, "你已经添加过网址");
			}

			break;
		}
	}

}
