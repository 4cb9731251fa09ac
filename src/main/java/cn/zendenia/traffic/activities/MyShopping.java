/*
 * Shopping page where the user picks the mall they bought from, enters an order number and submits
 * it. The merchant list is read from the application cache under "MyShopMerchantsAdapter". When
 * that entry is empty or parses to no items, the list is requested from the shop mall URL. One
 * parsed list feeds both grids through two different adapters. The activity registers with
 * BannerClickListener, and onData opens a banner's URL in MyShoppingWebView. Submitting requires
 * MallIndex to have been set away from -1 and the session to hold a pay key. onCreate sets app and
 * the views before loadMerchants, which reads both.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyShopMerchantsAdapter;
import cn.zendenia.traffic.adapter.MyShoppingChosseAdaptet;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyShopMerchantsBead;
import cn.zendenia.traffic.bin.MyShoppingViewpagerBaed;
import cn.zendenia.traffic.listeners.BannerClickListener;
import cn.zendenia.traffic.listeners.DataListener;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;
import cn.zendenia.traffic.view.MyGridView;
import cn.zendenia.traffic.view.MyShoppingViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 购物页面
 */
public class MyShopping extends BaseActivity implements View.OnClickListener,DataListener{
	
	private MyGridView myConsumerListView;
	Activity activity = this;
	private MyShoppingViewPager myshoppingViewpager;
	
	/**
	 * Stays null until it is parsed from the cache or filled from a reply. Both adapters are given
	 * this same list object.
	 */
	LinkedList<MyShopMerchantsBead> listShopBeans = null;
	MyShoppingChosseAdaptet myShoppingChosseAdaptet;
	List<ImageView> viewList = new ArrayList<ImageView>();
	private MyEditText orderNumberEdit;
	private SessionPrefs userHelper;
	/**
	 * 默认索引为-1 MallIndex 代表商城的索引
	 */
	int MallIndex = -1;
	MyMainApplication app;

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		Button rightbtn = (Button) findViewById(R.id.rightbtn);
		myshoppingListView = (MyGridView) findViewById(R.id.myshopping_listview);
		myshoppingViewpager = (MyShoppingViewPager) findViewById(R.id.myshopping_viewpager);
		Button order_submission_bt = (Button) findViewById(R.id.order_submission_bt);
		orderNumberEdit = (MyEditText) findViewById(R.id.shopping_logistics_edit);
		myConsumerListView = (MyGridView) findViewById(R.id.myconsumerListView);
		
		title.setText("购物");
		order_submission_bt.setText("提交订单");
		order_submission_bt.setOnClickListener(this);
		back.setOnClickListener(this);
		rightbtn.setVisibility(View.GONE);
	}
	private void loadMerchants(){
		// A null cache entry counts as empty, so the list is requested. The cast throws
		// ClassCastException if the cached object is not a String.
		if (!TextUtils.isEmpty((String) app.getCachedObject("MyShopMerchantsAdapter"))) {
			String merchants = app.getCachedObject("MyShopMerchantsAdapter").toString();
			ResponseParser parser = new ResponseParser(this);
			try {
				listShopBeans = parser.parseShopMerchantsList(merchants);
				if (listShopBeans.size() > 0) {
					showMerchants();
				} else {
					requestMerchants();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			requestMerchants();
		}
		// The item listeners are attached on every path, even before a network reply has filled
		// the grids.
		myConsumerListView.setOnItemClickListener(new ShoppingItemClickListener(this));
		myshoppingListView.setOnItemClickListener(new ShoppingSelectClickListener(this));
	}
	private void requestMerchants() {
		helper.setCallback(new ShoppingMerchantCallback(this));
		stringMap.clear();
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss")); // 时间
		helper.get(ApiUrls.shopMallUrl, stringMap, this);
	}
	
	public void showMerchants(){
		// Two adapters over the same list: one for myConsumerListView and one for the selectable
		// myshoppingListView.
		MyShopMerchantsAdapter myShopMerchantsAdapter = new MyShopMerchantsAdapter(this, listShopBeans);
		myConsumerListView.setAdapter(myShopMerchantsAdapter);
		myShoppingChosseAdaptet = new MyShoppingChosseAdaptet(this, listShopBeans);
		myshoppingListView.setAdapter(myShoppingChosseAdaptet);

	}
	
	/**
	 * Declared here but assigned in initViews, which runs before loadMerchants uses it.
	 */
	private MyGridView myshoppingListView;
	
	
	@Override
	public void onData(int index, Object object) {
		// Every object delivered through DataListener is cast to the banner bean, and the index is
		// ignored. A banner with an empty URL does nothing.
		MyShoppingViewpagerBaed data = (MyShoppingViewpagerBaed) object;
		if (!TextUtils.isEmpty(data.getUrl())) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("url", data.getUrl());
			ActivityNavigator.startActivityWithExtras(this, MyShoppingWebView.class, param);
		}
	}
	public void submitOrder(String orderNumber) {
		helper.setCallback(new OrderSubmitCallback(this));
		stringMap.clear();
		stringMap.put("sn", orderNumber);
		stringMap.put("time", DateUtils.formatNow(" yyyy/MM/dd HH:mm:ss")); // 时间
		// The mall index is sent as a decimal string: MallIndex 2 becomes "2".
		stringMap.put("mall",MallIndex+"");
		helper.post(ApiUrls.shopOrderUrl, stringMap, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.order_submission_bt: // 提交订单
			// -1 is the initial value and means no mall has been chosen yet, so the order is not
			// sent.
			if (MallIndex == -1) {
				ToastUtils.showToast(this, "请选择在那个平台购买的");
				return;
			}
			// A pay key is required before the order is submitted. Without one, a dialog
			// explains that it is missing.
			if(userHelper.hasPayKey()){
				submitOrder(orderNumberEdit.getText().toString().trim());
			}else{
				LoginDialogs.showLoginDialog(activity,getString(R.string.no_paykey),getString(R.string.no_paykey_status));
			}
			break;
		case R.id.back1:
			this.finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshopping);
		// Registers this activity with the BannerClickListener instance so that banner taps reach
		// onData.
		BannerClickListener.getInstance(this).addListener(this);
		userHelper = new SessionPrefs(this); // Session相关
		app = (MyMainApplication) getApplication();
		initViews();
		loadMerchants();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view pager's bitmaps are released here, once the activity is being torn down.
		myshoppingViewpager.destroyBitmaps();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard opened for the order number field when the page loses focus.
		AndroidUtils.hideKeyboard(getWindow().getDecorView());
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Playback on the pager stops whenever the page is no longer visible.
		myshoppingViewpager.stopPlay();
	}
	
	
}
