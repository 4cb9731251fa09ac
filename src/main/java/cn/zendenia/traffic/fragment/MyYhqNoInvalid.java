/*
 * Lists the coupons the server returns for type 1 in a grid with a pull-to-refresh header and
 * footer. loadCoupons asks for ten per page through the shared helper, with a YhqNoInvalidCallback
 * bound to this fragment. handleResponse merges the parsed page into coupons, posts a message to
 * YhqNoInvalidHandler, notifies the adapter and ends the refresh. headerIdle and footerIdle are
 * false while a refresh or load-more is in flight, and finishRefresh resets them. Whenever coupons
 * is empty after a reply, the empty layout replaces the grid.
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
 * 我的代金券(可用代金券列表)
 */
public class MyYhqNoInvalid extends BaseFragment implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private MyMainApplication app;
	private View rootView;
	/**
	 * The adapter wraps this list itself, so every add or clear here needs notifyDataSetChanged to
	 * reach the grid.
	 */
	LinkedList<MyCouponBead> coupons = new LinkedList<MyCouponBead>();
	MyPreferentialTrafficAdapter adapter;

	boolean footerIdle = true, headerIdle = true;
	/**
	 * Stepped back when a load-more returns nothing.
	 */
	int page = 1;
	Handler handler = new YhqNoInvalidHandler(this);

	 void handleResponse(String jsonString) {
        ResponseParser parser = new ResponseParser(getActivity());
        if (parser.handleResponse(jsonString)) {
		try {
			LinkedList<MyCouponBead> newCoupons = parser.parseCouponList(jsonString);
			if (newCoupons != null && newCoupons.size() > 0) {
				// For example, after a pull-down headerIdle is false, so the old coupons are
				// dropped, the new page replaces them, message 1 is sent and the reply is cached.
				// After a pull-up only message 0 is sent and the page is appended.
				if (headerIdle) {
					coupons.addAll(newCoupons);
					newCoupons.clear();
					if (footerIdle) {
						handler.sendMessage(handler.obtainMessage(2));
						// Same MyHasTraffic key that MyYhqInvalid writes.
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
			// Runs on success and on an empty page, and the catch below calls it for exceptions.
			finishRefresh();// 刷新完成
		} catch (Exception e) {
			e.printStackTrace();
			finishRefresh();// 刷新完成 忽略异常
		}
            if (coupons == null || coupons.size() <= 0) {
                setEmptyState(false);
            }
        }else {
         // A reply rejected by ResponseParser still ends the refresh and may show the empty
         // layout.
         finishRefresh();// 刷新完成
         if (coupons == null || coupons.size() <= 0) {
         setEmptyState(false);
         }
         }
    }

	 // 初始化界面
	 private void initViews() {
		 Button btn = (Button) rootView.findViewById(R.id.btn_myAllTraffic);
		 emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
		 gridView = (GridView) rootView.findViewById(R.id.listView_allTraffic);
		 btn.setOnClickListener(this);
		 refreshView = (PullToRefreshView) rootView
				 .findViewById(R.id.pullToRefreshView);
		 refreshView.setOnHeaderRefreshListener(this);
		 refreshView.setOnFooterRefreshListener(this);
		 gridView.setOnItemClickListener(new YhqNoInvalidItemClickListener(this));
	 }

	public void finishRefresh() {
		// Completing only the busy side keeps the view from being told to finish a refresh it
		// never started.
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
		// Adapter type 0 here, where MyYhqInvalid passes 2.
		adapter.setType(0);
		gridView.setAdapter(adapter);
		// Recreating the view with coupons already loaded skips the request.
		if (coupons.size() <= 0) {
			loadCoupons(1);
		}
		return rootView;
	}

	/**
	 * Assigned only in initViews, which onCreateView runs before the first load is requested.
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
		helper.setCallback(new YhqNoInvalidCallback(this));
		cache.clear();
		// Type 1 against the same URL that MyYhqInvalid queries with type 2, and length matches
		// the ten-item page.
		cache.put("type", "1");
		cache.put("page", "" + pageNumber);
		cache.put("length", "10");
		helper.get(ApiUrls.userCouponUrl, cache, getActivity());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The runnable runs one second after the pull, on the refresh view's message queue.
		refreshView.postDelayed(new YhqNoInvalidLoadMoreRunnable(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new YhqNoInvalidRefreshRunnable(this), 1000);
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
