/*
 * Help manual screen: seven topic views each open MyHelpDetails, a contact view opens a dialog,
 * and the list's item taps go to a separate listener. onCreate binds the views, then requests the
 * manual list from the help API with the reply going to a HelpManualCallback. Every tap on the
 * text views and the back button is routed by view id through one onClick.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyHelpManualBead;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.ActivityNavigator;

import java.util.LinkedList;

public class MyHelpManual extends BaseActivity implements OnClickListener {

	LinkedList<MyHelpManualBead>	items;
	ListView	listView;
	/**
	 * Kept as the context passed to ActivityNavigator when a topic is opened.
	 */
	Activity	activity	= this;
	private TextView tvTopicOne,tvTopicThree,tvTopicFive,tvTopicFour,tvTopicSix,tvTopicTwo,tvContactUs,tvTopicSeven;
	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.define_back);
		TextView title = (TextView) findViewById(R.id.define_title);
		Button right = (Button) findViewById(R.id.define_right);
		listView = (ListView) findViewById(R.id.help_manual_root);
		tvTopicOne=(TextView) findViewById(R.id.tv_help_topic_one);
		tvTopicThree=(TextView) findViewById(R.id.tv_help_topic_three);
		tvTopicFive=(TextView) findViewById(R.id.tv_help_topic_five);
		tvTopicFour=(TextView) findViewById(R.id.tv_help_topic_four);
		tvTopicSix=(TextView) findViewById(R.id.tv_help_topic_six);
		tvTopicTwo=(TextView) findViewById(R.id.tv_help_topic_two);
		tvContactUs=(TextView) findViewById(R.id.tv_help_contact);
		tvTopicSeven=(TextView) findViewById(R.id.tv_help_topic_seven);
		right.setVisibility(View.GONE);
		title.setText("帮助手册");
		
		// All eight text views and the back button share this activity's onClick, which tells them
		// apart by view id.
		tvTopicFour.setOnClickListener(this);
		tvTopicFive.setOnClickListener(this);
		tvTopicThree.setOnClickListener(this);
		tvTopicOne.setOnClickListener(this);
		back.setOnClickListener(this);
		tvTopicTwo.setOnClickListener(this);
		tvContactUs.setOnClickListener(this);
		tvTopicSix.setOnClickListener(this);
		tvTopicSeven.setOnClickListener(this);
		
		// Taps on list rows go to a HelpManualItemClickListener bound to this activity, not to
		// onClick.
		listView.setOnItemClickListener(new HelpManualItemClickListener(this));
	}

	/**
	 * 获取帮助手册列表
	 */
	public void loadHelpManual() {
		helper.setCallback(new HelpManualCallback(this));
		// stringMap is sent as it stands, with no clear before the request, so any entries already
		// in it go along.
		helper.get(ApiUrls.helpUrl, stringMap, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.define_back : // 后退
				// onBackPressed runs first, then super.finish() closes the screen.
				onBackPressed();
				super.finish();
				break;
			// Each topic opens MyHelpDetails with its topic number ("1" to "7", a String) under "page".
			// objectMap is cleared first so only that key is passed.
			case R.id.tv_help_topic_one:
				objectMap.clear();
				objectMap.put("page", "1");
				ActivityNavigator.startActivityWithExtras(activity, MyHelpDetails.class,objectMap);
				break;
			case R.id.tv_help_topic_three:
				objectMap.clear();
				objectMap.put("page", "3");
				ActivityNavigator.startActivityWithExtras(activity, MyHelpDetails.class,objectMap);
				break;
			case R.id.tv_help_topic_four:
				objectMap.clear();
				objectMap.put("page", "4");
				ActivityNavigator.startActivityWithExtras(activity, MyHelpDetails.class,objectMap);
				break;
			case R.id.tv_help_topic_six:
				objectMap.clear();
				objectMap.put("page", "6");
				ActivityNavigator.startActivityWithExtras(activity, MyHelpDetails.class,objectMap);
				break;
			case R.id.tv_help_topic_five:
				objectMap.clear();
				objectMap.put("page", "5");
				ActivityNavigator.startActivityWithExtras(activity, MyHelpDetails.class,objectMap);
				break;
			case R.id.tv_help_topic_two:
				objectMap.clear();
				objectMap.put("page", "2");
				ActivityNavigator.startActivityWithExtras(activity, MyHelpDetails.class,objectMap);
				break;
			case R.id.tv_help_topic_seven:
				objectMap.clear();
				objectMap.put("page", "7");
				ActivityNavigator.startActivityWithExtras(activity, MyHelpDetails.class,objectMap);
				break;
			case R.id.tv_help_contact://联系我们
				// The positive button goes to CallPhoneListener and the negative one to
				// HelpManualDismissListener, both bound to this activity; the message states the
				// support hours.
				new AlertDialogBuilder(this).builder().setTitle("联系我们")
					.setMessage("亲! 我们的客服正常工作日 9:00-19:00 在线,如果遇到无法解决的问题,可以随时联系我们哦")
					.setPositiveButton("拨打电话", new CallPhoneListener(this))
					.setNegativeButton("取消", new HelpManualDismissListener(this)).show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help_manual);
		initViews();
		loadHelpManual();
	}
}
