/*
 * Lists traffic coin records ten per page with pull-to-refresh and load-more, requesting type 1
 * from the traffic coin endpoint through the helper and cache inherited from BaseFragment.
 * onRefresh and onLoadMore post IncomeTrafficRefresh or IncomeTrafficLoadMore only while isReady
 * is true. requestPage names IncomeTrafficCallback as the receiver of the reply. loadRecords
 * merges a page into items, stops the loading indicators on every path, and shows the empty button
 * when nothing is held.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyTrafficGbiAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyTrafficBiBead;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class MyIncomeTraffic extends BaseFragment implements XListViewListener {

	private View rootView;
	XListView listView;// 流量币列表
	private Button emptyButton;// 无数据时显示的布局
	private MyTrafficGbiAdapter adapter;
	/**
	 * Shared with the adapter by reference. It is cleared or extended in place, then the adapter
	 * is notified.
	 */
	private LinkedList<MyTrafficBiBead> items = new LinkedList<MyTrafficBiBead>();
	int pageIndex = 1;
	boolean isRefresh = true;// 是否刷新布尔值，判断如果有多余来自服务器的新数据加载到上一布局中
	boolean isReady = true;// 加载更多完毕，置灰重复刷新按钮
	private int pageSize = 10;

	/**
	 * 初始化界面
	 */
	private void initViews() {

		emptyButton = (Button) rootView.findViewById(R.id.bt_empty_xlist);
		listView = (XListView) rootView.findViewById(R.id.xlv_abcd);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);

	}

	/**
	 * 停止刷新,并且刷新刷新时间。
	 */
	final void stopLoading() {
		// Both the refresh header and the load-more footer are stopped, since either one may be
		// running. The current time is then stamped as the last refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(formatRefreshTime());
	}

	/**
	 * 获取刷新时间，格式为月-日 时:分，如01-05 10:40
	 */
	private String formatRefreshTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onRefresh() {

		if (isReady) {
			// isReady is cleared before posting, so a second pull or scroll is ignored until
			// something sets it back to true.
			isReady = false;
			listView.postDelayed(new IncomeTrafficRefresh(this), 0);
		}
	}

	@Override
	public void onLoadMore() {

		if (isReady) {
			isReady = false;
			listView.postDelayed(new IncomeTrafficLoadMore(this), 0);
		}
	}

	/**
	 * 向服务器发请求，pageIndex区分当前的界面
	 */
	public void requestPage(int pageIndex) {
		helper.setCallback(new IncomeTrafficCallback(this));
		// The shared cache is emptied first so no parameter from a previous request leaks in. page
		// and length carry the page number and pageSize as strings.
		cache.clear();
		cache.put("type", "1");
		cache.put("page", pageIndex + "");
		cache.put("length", pageSize + "");
		cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.fcoinUrl, cache, getActivity());
	}

	void loadRecords(String records) {
		ResponseParser parser = new ResponseParser(getActivity());
		if (parser.handleResponse(records)) {
			// 读字符串
			try {
				LinkedList<MyTrafficBiBead> itemAdd = parser.parseTrafficBiList(records);
				// A non-empty page replaces items on refresh or is appended on load-more. A
				// load-more page of fewer than pageSize items, such as 4 of 10, also turns paging
				// off.
				if (itemAdd != null &&itemAdd.size()>0) {
					if (items != null && isRefresh) {
						items.clear();
					}
					if (!isRefresh && itemAdd.size() < pageSize) {
						listView.setPullLoadEnable(false);
					}
					items.addAll(itemAdd);
					itemAdd.clear();
					adapter.notifyDataSetChanged();
					stopLoading();
				}  else {
					// With no records, paging is switched off even on a refresh. pageIndex goes
					// back one unless it is already 1.
					listView.setPullLoadEnable(false);
					stopLoading();
					if (pageIndex != 1) {
						pageIndex--;
					}
				}
			} catch (Exception e) {
				if (pageIndex != 1) {
					pageIndex--;
				}
				stopLoading();
				e.printStackTrace();
			}
		} else {
			// When handleResponse rejects the reply, nothing is parsed. pageIndex is rolled back
			// and the indicators are stopped, the same as on a parse failure.
			if (pageIndex != 1) {
				pageIndex--;
			}
			stopLoading();
		}
		// The empty button appears only when items ends up empty, including after a refresh that
		// returned nothing while no older records were held.
		if (items != null && items.size() > 0) {
		} else {
			// 无记录
			showList(false);
		}
	}

	/**
	 * 判断数据列表或空数据消息显示
	 */
	public void showList(boolean isData) {
		if (isData) {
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.my_income_points_listvew, null);
		initViews();

		adapter = new MyTrafficGbiAdapter(getActivity(), items, R.layout.my_gb_points_item);
		adapter.setSignMode(0);
		listView.setAdapter(adapter);

		// A view rebuilt over records already held reuses them; only an empty list triggers the
		// request for page 1.
		if (items.size() <= 0) {
			pageIndex = 1;
			// 第一次请求数据来自服务器
			requestPage(pageIndex);
		}

		return rootView;
	}
}
