/*
 * Lists the coupons the server returns for type 2 in a grid with a pull-to-refresh header and
 * footer. loadCoupons requests ten per page through the shared helper with a callback bound to
 * this fragment. handleResponse merges the parsed page into coupons, posts a message to
 * YhqInvalidHandler, notifies the adapter and ends the refresh. An empty list after any reply
 * swaps the grid for the empty layout.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.Activity_yhqCenter;
import cn.zendenia.traffic.adapter.MyPreferentialTrafficAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.PullToRefreshView;

import java.util.LinkedList;

/**
 * 我的代金券(失效代金券列表)
 */
public class MyYhqInvalid extends BaseFragment implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private MyMainApplication app;
	private View rootView;
	LinkedList<MyCouponBead> coupons = new LinkedList<MyCouponBead>();
	MyPreferentialTrafficAdapter adapter;

	/**
	 * Both flags true means no load is running, and false marks the side whose load is in flight;
	 * finishRefresh restores true only for the busy side.
	 */
	boolean footerIdle = true, headerIdle = true;
	/**
	 * Stepped back by one when a footer load returns no coupons.
	 */
	int page = 1;
	Handler handler = new YhqInvalidHandler(this);

	void handleResponse(String jsonString) {
        ResponseParser parser = new ResponseParser(getActivity());
        if (parser.handleResponse(jsonString)) {
		try {
			LinkedList<MyCouponBead> newCoupons = parser.parseCouponList(jsonString);
			if (newCoupons != null && newCoupons.size() > 0) {
				// There are three cases. On an initial load (both flags idle) the page is
				// appended, message 2 is sent and the reply is cached. On a footer load
				// (footerIdle false) the page is appended and message 0 is sent. On a header
				// refresh (headerIdle false) the list is replaced, message 1 is sent and the reply
				// is cached.
				if (headerIdle) {
					coupons.addAll(newCoupons);
					newCoupons.clear();
					if (footerIdle) {
						handler.sendMessage(handler.obtainMessage(2));
						// Stored under MyHasTraffic, the same key MyYhqNoInvalid writes.
						app.putCache("MyHasTraffic", jsonString);
					} else {
						handler.sendMessage(handler.obtainMessage(0));
					}
				} else {
					coupons.clear();
					coupons.addAll(newCoupons);
					newCoupons.clear();
					handler.sendMessage(handler.obtainMessage(1));
					app.putCache("MyHasTraffic", jsonString);
				}
				adapter.notifyDataSetChanged();
			} else if (!footerIdle) {
				page--;
			}
			finishRefresh();// 刷新完成
		} catch (Exception e) {
			e.printStackTrace();
			finishRefresh();// 刷新完成 忽略异常
		}
        // Checked after success and after an exception alike.
        if (coupons == null || coupons.size() <= 0) {
                setEmptyState(false);
            }
        }else {
         finishRefresh();// 刷新完成
         if (coupons == null || coupons.size() <= 0) {
         setEmptyState(false);
         }
         }
    }

	// 初始化界面
	private void initViews() {
		Button btn = (Button) rootView.findViewById(R.id.btn_myAllTraffic);
		btn.setOnClickListener(this);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
		gridView = (GridView) rootView.findViewById(R.id.listView_allTraffic);
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.pullToRefreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		gridView.setOnItemClickListener(new YhqInvalidItemClickListener(this));
	}

	public void finishRefresh() {
		// Only the busy side is completed, so a call with both flags already true changes nothing.
		if (!headerIdle) {
			headerIdle = true;
			refreshView.onHeaderRefreshComplete();
		}
		if (!footerIdle) {
			footerIdle = true;
			refreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pull_to_refresh_only_traffic, null);
		app = (MyMainApplication) getActivity().getApplication();
		initViews();
		adapter = new MyPreferentialTrafficAdapter(getActivity(), coupons,
				R.layout.b_preferential_traffic_item);
		// The adapter is given type 2 here, while MyYhqNoInvalid gives 0.
		adapter.setType(2);
		gridView.setAdapter(adapter);
		if (coupons.size() <= 0) {
			// Runs only while coupons is empty, and always asks for page 1 rather than the page
			// field.
			loadCoupons(1);
		}
		return rootView;
	}

	/**
	 * Assigned in initViews, which must run before setEmptyState or finishRefresh touch these
	 * views.
	 */
	private PullToRefreshView refreshView;

	GridView gridView;
	private LinearLayout emptyLayout;
	public void setEmptyState(boolean hasMore) {
		if (hasMore) {
			if (!refreshView.isShown()) {
				refreshView.setVisibility(View.VISIBLE);
			}
			if (emptyLayout.isShown()) {
				emptyLayout.setVisibility(View.GONE);
			}
		} else {
			if (refreshView.isShown()) {
				refreshView.setVisibility(View.GONE);
			}
			if (!emptyLayout.isShown()) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	// 加载列表
	void loadCoupons(int pageNumber) {
		helper.setCallback(new YhqInvalidCallback(this));
		cache.clear();
		// Same URL as MyYhqNoInvalid, which sends type 1 instead of 2.
		cache.put("type", "2");
		cache.put("page", "" + pageNumber);
		cache.put("length", "10");
		helper.get(ApiUrls.userCouponUrl, cache, getActivity());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both pull gestures wait one second before their runnable runs on the refresh view's
		// queue.
		refreshView.postDelayed(new YhqInvalidLoadMoreRunnable(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new YhqInvalidRefreshRunnable(this), 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myAllTraffic:
			Intent intent = new Intent(getActivity(), Activity_yhqCenter.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
