/*
 * Shows unfinished game orders in an XListView with pull-to-refresh and load-more, ten per page.
 * loadPage sends the request through the shared helper with a callback bound to this fragment.
 * handleResponse merges the parsed page into records, adjusts pageNumber and load-more, and stops
 * both indicators. When records is empty afterwards, the list is hidden and a reload button
 * appears; tapping it shows the list again and calls onRefresh.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyGameAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyGameBead;
import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.OnPrepaidRemoveListener;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class MyUnfinishedPrepaidRecordsGame extends BaseFragment implements
		OnPrepaidRemoveListener, XListViewListener {
	/**
	 * Used as the request length and as the size below which a later page counts as the last.
	 */
	private int pageSize = 10;
	int pageNumber = 1; //加载的页数
	/**
	 * The adapter wraps this same list, so adds, clears and removals appear after
	 * notifyDataSetChanged.
	 */
	LinkedList<MyGameBead> records = new LinkedList<MyGameBead>();
	protected boolean isAddFooter = true;// 是否为刷新（刷新时先清空旧数据）
	/**
	 * onRefresh and onLoadMore start work only while this is true and set it false first, so a
	 * second pull is dropped until it is set back.
	 */
	boolean isLoading = true;// 判断加载结束?
	private View rootview;
	private Button btnLoadError;// 重新加载按钮
	XListView listView;
	private MyGameAdapter adapter;

	// 处理json数据
	void handleResponse(final String jsonString) {
		ResponseParser parser = new ResponseParser(getActivity());
		if (parser.handleResponse(jsonString)) {
			try {
				// 获取集合数据
				final LinkedList<MyGameBead> newCoupons = parser
						.parseGameList(jsonString);
				if (newCoupons != null && newCoupons.size() > 0) {
					if (isAddFooter) {// 第一页刷新，默认加载完成.只是刷新要舍弃之前数据
						records.clear();// 刷新前清除数据
					}
					if (!isAddFooter && newCoupons.size() < pageSize) {// 不是首页加载并且获取的数量少于10条显示加载完成
						listView.setPullLoadEnable(false);
					}
					records.addAll(newCoupons);
					newCoupons.clear();
					adapter.notifyDataSetChanged();
					finishRefresh();// 刷新完成
				} else {
					// An empty or missing page turns load-more off and steps pageNumber back, for
					// example 4 to 3, while page 1 stays at 1.
					listView.setPullLoadEnable(false);
					if (pageNumber != 1) {
						pageNumber--;
					}
					finishRefresh();// 刷新完成
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse exception gets the same rollback but leaves load-more as it was.
				if (pageNumber != 1) {
					pageNumber--;
				}
				finishRefresh();// 刷新完成 忽略异常
			}
		} else {
			finishRefresh();// 刷新完成
		}
		// This check runs after every outcome, so a failed first load shows the reload button.
		if (records == null || records.size() <= 0) {
			setEmptyState(false);
		}
	}

	// 初始化界面
	private void initViews() {
		// 重新加载按钮
		btnLoadError = (Button) rootview.findViewById(R.id.btn_loadANRs);
		btnLoadError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEmptyState(true);
				onRefresh();
			}
		});
		listView = (XListView) rootview.findViewById(R.id.listView_prepaid);
		listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new UnfinishedPrepaidRecordsGameItemClickListener(this));
	}

	// 结束刷新
	final void finishRefresh() {
		// Both indicators are stopped, whichever one was active.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getRefreshTime());
	}

	private String getRefreshTime() {
		// Two-digit month and day with 24-hour hours and minutes, and no year.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		Date date = new Date();
		return format.format(date);
	}
	// 下拉刷新和上拉加载监听
	@Override
	public void onRefresh() {
		if (isLoading) {
			isLoading = false;
			// A zero delay still puts the work off to a later pass of the list's message queue.
			listView.postDelayed(new UnfinishedPrepaidRecordsGameRefreshRunnable(this), 0);
		}
	}

	@Override
	public void onLoadMore() {
		if (isLoading) {
			isLoading = false;
			listView.postDelayed(new UnfinishedPrepaidRecordsGameLoadMoreRunnable(this), 0);
		}
	}

	// 加载数据
	public void loadPage(int page) {
		// The callback goes on the shared helper before the request, so this page's reply comes
		// back here.
		helper.setCallback(new UnfinishedPrepaidRecordsGameCallback(this));
		// Clearing drops parameters left from any earlier request before this one's are added.
		cache.clear();
		cache.put("page", page + "");
		cache.put("length", pageSize + "");
		cache.put("state", "1");// 1为未完成
		cache.put("type", "7");
		cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.orderGameUrl, cache, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			rootview = inflater.inflate(R.layout.listview_prepaid_records, null);
            // Registers for removal events so removeItem can be called from elsewhere.
            EventRegistry.register(this);//初始化接口监听
			initViews();
			adapter = new MyGameAdapter(getActivity(),
					records, R.layout.b_prepaid_records_unfinished_items);
			listView.setAdapter(adapter);
			// Only an empty list triggers the first load, so a recreated view over kept records
			// sends no request.
			if (records.size() <= 0) {
				pageNumber = 1;
				loadPage(pageNumber);
			}
			return rootview;
	}

	public void setEmptyState(boolean hasMore){
		if (hasMore) {
			if (!listView.isShown()) {
				listView.setVisibility(View.VISIBLE);
			}
			if (btnLoadError.isShown()) {
				btnLoadError.setVisibility(View.GONE);
			}
		} else {
			if (listView.isShown()) {
				listView.setVisibility(View.GONE);
			}
			if (!btnLoadError.isShown()) {
				btnLoadError.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * 从列表中移除指定位置的记录并刷新列表
     */
	@Override
	public void removeItem(int position){
		Log.e("未完成订单信息接口刷新：", ": 0 完成订单，未完成订单刷新 1 刷新未完成 订单， 2刷新完成订单");
		// position indexes records directly, and a value outside 0 to size-1 makes
		// LinkedList.remove throw IndexOutOfBoundsException.
		records.remove(position);
		adapter.notifyDataSetChanged();
	}

}
