/*
 * Shows a paged, pull-to-refresh list of gift bags, filled first from the application cache under
 * the key "MyGiftBag" and otherwise from the gift API at 15 items per request. onCreate builds the
 * views and an adapter over the gifts list, then calls loadPage(1). Server replies reach
 * loadGifts, which appends on the first load or a footer load and replaces the list on a header
 * refresh, then resets the per-row check states and redraws. The headerIdle and footerIdle flags
 * mark which refresh is running, and finishRefresh resets them and closes the matching indicator.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyGitftRedAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyGiftBagBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.PullToRefreshView;
import cn.zendenia.traffic.view.PullToRefreshView.OnFooterRefreshListener;
import cn.zendenia.traffic.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 *
 *	我的礼包
 */
public class MyGiftBag extends BaseActivity implements OnClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {

	private PullToRefreshView				refreshView;						// 刷新
	/* 记录选中状态 */
	public static Map<Integer, Boolean>		checkStates	= new HashMap<Integer, Boolean>();
	ListView								listView;
	MyGitftRedAdapter						adapter;
	// 刷新线程是否空闲
	boolean									footerIdle	= true,				headerIdle = true;
	// 当前页码
	int										pageIndex	= 1;

	private MyMainApplication				app;
	/**
	 * Backing list handed to the adapter in onCreate; it is filled and cleared in place, so the
	 * adapter keeps the same reference.
	 */
	private LinkedList<MyGiftBagBin>		gifts		= new LinkedList<MyGiftBagBin>();
	Handler	handler	=new GiftBagHandler(this);
	/**
	 * 分析礼包列表JSON字符串
	 * @param json
	 */
	void loadGifts(String json) {
		// handleResponse decides whether the reply counts as success; on failure only the page
		// rollback and finishRefresh run.
		ResponseParser p = new ResponseParser(this);
		boolean result = p.handleResponse(json);
		try {
			if (result) {
				LinkedList<MyGiftBagBin> gifts2 = p.parseGiftBagList(json);
				if (gifts2 != null) {
					// headerIdle still true means no header refresh is running, so the page is
					// appended; with footerIdle also true this is the first load, which sends
					// message 2 and caches the reply, while a footer load sends message 0 and
					// caches nothing.
					if (headerIdle) {
						gifts.addAll(gifts2);
						gifts2.clear();
						if (footerIdle) {
							handler.sendMessage(handler.obtainMessage(2));
							app.putCache("MyGiftBag", json);
						} else
							handler.sendMessage(handler.obtainMessage(0));
					} else {
						// A header refresh replaces the list with the new page and caches that
						// reply, so a later loadPage can start from it.
						gifts.clear();
						gifts.addAll(gifts2);
						gifts2.clear();
						handler.sendMessage(handler.obtainMessage(1));
						app.putCache("MyGiftBag", json);
					}
					// Every row gets a false entry keyed by its index; for example, 15 shown gifts
					// plus a 15-item page give keys 0 to 29.
					resetCheckStates();
					adapter.setUpdateCallback(checkStates);
					adapter.notifyDataSetChanged();
				} else {
					// A null parse during a footer load steps pageIndex back by one, so the next
					// footer load asks for the same page again.
					if (!footerIdle)
						pageIndex--; // 如果上页故障,返回本页
				}
				finishRefresh();
			} else {
				if (!footerIdle)
					pageIndex--; // 如果上页故障,返回本页
				finishRefresh();
			}
		} catch (Exception e) {
			// Any parsing or adapter exception still ends the running refresh, so its indicator
			// does not stay open.
			e.printStackTrace();
			finishRefresh();
		}
	}

	/**
	 * 重置checkbox
	 */
	private void resetCheckStates() {
		checkStates.clear();
		for (int i = 0; i < gifts.size(); i++)
			checkStates.put(i, false);
	}

	/**
	 * 加载指定页面的数据
	 * @param page
	 */
	private void requestPage(int page) {
		// The callback is installed on the inherited helper before each get, so this reply goes to
		// a GiftBagDataCallback bound to this activity.
		helper.setCallback(new GiftBagDataCallback(this));
		stringMap.clear();
		stringMap.put("page", page + "");
		// Fixed page size of 15; the time field carries the current local time in yyyy/MM/dd
		// HH:mm:ss form.
		stringMap.put("length", "15");
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.giftUrl, stringMap, this);
	}

	/**
	 * 初始化界面
	 */
	private void initUi() {
		initViews();
	}

	/**
	 * 初始化界面对象
	 */
	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.define_back);
		TextView title = (TextView) findViewById(R.id.define_title);
		Button right = (Button) findViewById(R.id.define_right);
		right.setVisibility(View.GONE);
		title.setText("礼包");
		back.setOnClickListener(this);
		refreshView = (PullToRefreshView) findViewById(R.id.gift_pullToRefresh);
		listView = (ListView) findViewById(R.id.gift_refresh_root);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView.setOnItemClickListener(new GiftBagItemClickListener(this));
	}

	/**
	 * 完成刷新
	 */
	public void finishRefresh() {
		// Each flag is reset only if its refresh was running, so finishing a header refresh leaves
		// the footer indicator untouched.
		if (!headerIdle) {
			headerIdle = true;
			refreshView.onHeaderRefreshComplete();
		}
		if (!footerIdle) {
			footerIdle = true;
			refreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * 加载分页礼包
	 * @param page 页数
	 */
	public void loadPage(int page) {
		// The cache is used only when no refresh is running; during a pull in either direction the
		// request always goes to the network.
		if (footerIdle && headerIdle && !TextUtils.isEmpty((String) app.getCachedObject("MyGiftBag"))) {
			if (!TextUtils.isEmpty((String) app.getCachedObject("MyGiftBag")))
			{
				try {
					String json = (String) app.getCachedObject("MyGiftBag");
					ResponseParser p = new ResponseParser(this);
					LinkedList<MyGiftBagBin> gifts2 = p.parseGiftBagList(json);
					// An empty cached list falls back to a network request for the same page.
					if (gifts2.size() > 0) {
						gifts.addAll(gifts2);
						resetCheckStates();
						adapter.setUpdateCallback(checkStates);
						adapter.notifyDataSetChanged();
					} else
						requestPage(page);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With both flags already true, as on this path, finishRefresh changes nothing.
			finishRefresh();
		} else
			requestPage(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.define_back : // 后退
				onBackPressed();
				super.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gift);
		initUi();
		// app must be set before loadPage, which reads the cache through it.
		app = (MyMainApplication) getApplication();
		// Clears entries an earlier instance of this screen left in the static map, since gifts is
		// still empty here.
		resetCheckStates();
		adapter = new MyGitftRedAdapter(this, gifts, R.layout.layout_gift_list);
		adapter.setUpdateCallback(checkStates);
		listView.setAdapter(adapter);
		loadPage(1);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {// 下一页
		// The next-page task starts after a 1000 ms delay posted on the refresh view; the header
		// refresh below uses the same delay.
		refreshView.postDelayed(new GiftBagNextPageTask(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) { // 第一页
		refreshView.postDelayed(new GiftBagFirstPageTask(this), 1000);
	}
}
