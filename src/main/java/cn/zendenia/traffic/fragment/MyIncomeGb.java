/*
 * Shows G coin records as a paged pull-to-refresh list of ten items per page, fetched with type 1
 * from the G coin endpoint. Pull and load-more events post IncomeGbRefresh or IncomeGbLoadMore
 * runnables, guarded by isReady. requestPage sends the request with IncomeGbCallback as receiver.
 * loadRecords parses a reply and either replaces or extends items according to isRefresh. It also
 * turns off load-more once the server runs dry and switches to the empty button when no records
 * remain.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyGbiAdapter;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyGbiBin;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class MyIncomeGb extends BaseFragment implements XListViewListener {

	private View rootView;
	XListView listView;// G币列表
	private Button emptyButton;// 无数据时显示的布局
	private MyGbiAdapter adapter;
	/**
	 * Backs the adapter directly. It is changed in place and followed by notifyDataSetChanged, so
	 * it must never be reassigned.
	 */
	private LinkedList<MyGbiBin> items = new LinkedList<MyGbiBin>();
	boolean isRefresh = true;// 是否刷新布尔值，判断如果有多余来自服务器的新数据加载到上一布局中
	boolean isReady = true;// 加载更多完毕，置灰重复刷新按钮
	private int pageSize = 10;
	int pageIndex = 1;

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

		// Clearing isReady before posting drops any further refresh or load-more event until it is
		// set true again. A zero delay still runs the runnable on a later pass of the UI thread
		// queue, after the current touch event.
		if (isReady) {
			isReady = false;
			listView.postDelayed(new IncomeGbRefresh(this), 0);
		}
	}

	@Override
	public void onLoadMore() {

		if (isReady) {
			isReady = false;
			listView.postDelayed(new IncomeGbLoadMore(this), 0);
		}
	}

	/**
	 * 向服务器发请求，pageIndex区分当前的界面
	 */
	public void requestPage(int pageIndex) {
		// Uses the helper and cache fields inherited from BaseFragment. Clearing cache first keeps
		// keys from an earlier request out of this one. For example, page 2 sends page=2,
		// length=10, type=1 and the current time.
		helper.setCallback(new IncomeGbCallback(this));
		cache.clear();
		cache.put("type", "1");
		cache.put("page", pageIndex + "");
		cache.put("length", pageSize + "");
		cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.gcoinUrl, cache, getActivity());
	}

	void loadRecords(String records) {
		ResponseParser parser = new ResponseParser(getActivity());
		if (parser.handleResponse(records)) {
			// 读字符串
			try {
				LinkedList<MyGbiBin> itemAdd = parser.parseGbiList(records);

				// A missing or empty page turns off load-more, even on refresh. It also steps
				// pageIndex back by one so it again names the last page that loaded; page 1 is the
				// floor.
				if (itemAdd == null || itemAdd.size() <= 0) {// 服务器没有返回新数据
					listView.setPullLoadEnable(false);

					if (pageIndex != 1) {
						pageIndex--;// 恢复到之前页面
					}
					stopLoading();
				} else {// 服务器返回的新数据
					if (isRefresh) {
						items.clear();
					}
					// Only a load-more page shorter than pageSize ends paging, for example 7 items
					// when 10 were asked for. A short first page on refresh leaves load-more on.
					if (!isRefresh && itemAdd.size() < pageSize) {
						listView.setPullLoadEnable(false);
					}
					items.addAll(itemAdd);
					itemAdd.clear();
					adapter.notifyDataSetChanged();
					stopLoading();
				}

			} catch (Exception e) {// 解析失败
				// A parse exception counts as a failed page: pageIndex is rolled back the same
				// way, and the loading indicators still stop.
				if (pageIndex != 1) {
					pageIndex--;// 恢复到之前页面
				}
				stopLoading();
				e.printStackTrace();
			}
		} else {
			if (pageIndex != 1) {
				pageIndex--;// 恢复到之前页面
			}
			stopLoading();
		}

		// Only the empty case changes visibility here. With records present, the list keeps
		// whatever visibility it already has.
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

		adapter = new MyGbiAdapter(getActivity(), items, R.layout.my_gb_points_item);
		adapter.setSignMode(0);
		listView.setAdapter(adapter);

		// items outlives view re-creation, so a rebuilt view reuses the loaded records with a new
		// adapter instead of fetching page 1 again.
		if (items.size() <= 0) {
			pageIndex = 1;
			// 第一次请求数据来自服务器
			requestPage(pageIndex);
		}

		return rootView;
	}
}
