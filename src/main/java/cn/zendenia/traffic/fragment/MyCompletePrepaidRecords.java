/*
 * Lists finished recharge orders in a paged XListView with pull-to-refresh and automatic
 * load-more. loadPage requests one page filtered by state and type through the shared helper and
 * cache. handleResult replaces or extends records, which the adapter reads directly, and turns off
 * load-more when a page is empty or short. onRefresh and onLoadMore post their tasks only while
 * idle is true. The fragment registers as an OrderListener so removeItem can drop a row.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyUnfinishedBaseAdapterTor;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.OrderListener;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 完成的充值记录
 */
public class MyCompletePrepaidRecords extends BaseFragment implements
		OrderListener, XListViewListener {
	private View rootView;
	XListView listView;
	private MyUnfinishedBaseAdapterTor adapter;
	private Button emptyButton;// 暂无记录
	int pageNumber = 1;
	/**
	 * Guards against overlapping loads: onRefresh and onLoadMore act only while it is true and set
	 * it to false before posting their task.
	 */
	boolean idle = true;
	/**
	 * Sent as the page length, and compared with each result's size to detect the last page.
	 */
	private int pageSize = 10;

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		emptyButton = (Button) rootView.findViewById(R.id.button_tip_empty);
		listView = (XListView) rootView
				.findViewById(R.id.xlisr_complete_prepaid_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new CompletePrepaidItemClickListener(
				this));
	}

	/**
	 * 停止刷新
	 */
	final void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the list header with the current time as month-day hour:minute.
		listView.setRefreshTime(formatRefreshTime());
	}

	/**
	 * 获取刷新时间
	 */
	private String formatRefreshTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_unfinished_prepaid, null);
		initViews();
		EventRegistry.register(this);
		// The adapter reads the records list itself, so any later change to records shows up after
		// notifyDataSetChanged.
		adapter = new MyUnfinishedBaseAdapterTor(getActivity(), records);
		listView.setAdapter(adapter);
		// records is a field, so a recreated view keeps its rows and only fetches page 1 when the
		// list is empty.
		if (records.size() <= 0) {
			pageNumber = 1;
			loadPage(pageNumber);
		}
		return rootView;
	}

	/**
	 * 显示数据还是“暂无”按钮
	 * 
	 * @param show
	 */
	public void showListOrEmpty(boolean show) {
		if (show) {
			if (!listView.isShown()) {
				listView.setVisibility(View.VISIBLE);
			}
			if (emptyButton.isShown()) {
				emptyButton.setVisibility(View.GONE);
			}
		} else {
			if (listView.isShown()) {
				listView.setVisibility(View.GONE);
			}
			if (!emptyButton.isShown()) {
				emptyButton.setVisibility(View.VISIBLE);
			}
		}
	}

	LinkedList<MyPrepaidRecordsBin> records = new LinkedList<MyPrepaidRecordsBin>();
	/** 是否正在第一页刷新 **/
	protected boolean isFirstPage = true;

	/**
	 * 处理访问结果
	 * 
	 * @param result
	 */
	void handleResult(String result) {
		ResponseParser httpparser = new ResponseParser(
				getActivity());
		boolean parserResult = httpparser.handleResponse(result);
		if (parserResult) {
			try {
				LinkedList<MyPrepaidRecordsBin> data = httpparser
						.parsePrepaidRecordsList(result);
				if (data != null && data.size() > 0) {
					if (isFirstPage) {
						records.clear();
					}
					if (!isFirstPage && (data.size() < pageSize)) {
						listView.setPullLoadEnable(false);
					}
					records.addAll(data);
					data.clear();
					adapter.notifyDataSetChanged();
					stopListRefresh();
				} else {
					listView.setPullLoadEnable(false);
					if (pageNumber != 1) {
						pageNumber -= 1;
					}
					stopListRefresh();
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (pageNumber != 1) {
					pageNumber -= 1;
				}
				stopListRefresh();
			}
		} else {
			if (records == null || records.size() <= 0) {
				showListOrEmpty(false);
			}
			stopListRefresh();
		}
	}

	@Override
	public void onRefresh() {
		if (idle) {
			idle = false;
			// A zero delay still queues the task, so it runs after the current touch callback
			// returns.
			listView.postDelayed(new CompletePrepaidRefreshTask(this), 0);
		}
	}

	@Override
	public void onLoadMore() {
		if (idle) {
			idle = false;
			listView.postDelayed(new PrepaidRecordsLoadMore(this), 0);
		}
	}

	public void loadPage(int pageNumber) {
		helper.setCallback(new CompletePrepaidRecordsCallback(this));
		cache.clear();
		cache.put("page", String.valueOf(pageNumber));
		cache.put("length", String.valueOf(pageSize));
		// State and type filters are sent as comma-separated lists exactly as written.
		cache.put("state", "0,2,3,4,5,6,7,9");
		cache.put("type", "1,2,3");
		String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
		cache.put("time", time);
		helper.get(ApiUrls.orderListUrl, cache, getActivity());
	}

	@Override
	public void removeItem(int position) {
		Log.e("完成订单信息接口刷新：",
				": 0 完成订单，未完成订单刷新 1 刷新未完成 订单， 2刷新完成订单");
		// position indexes the records list, so it must match the row the adapter showed.
		records.remove(position);
		adapter.notifyDataSetChanged();
	}
}
