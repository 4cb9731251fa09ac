/*
 * Fills a ListView inside a PullToRefreshView from a shared list that the adapter also reads. Pull
 * gestures post delayed tasks, and requestPage sends a GET through the shared helper and cache.
 * The response is handed to loadList, which replaces or appends items depending on which refresh
 * is running, then posts a Handler message and calls finishRefresh to reset the idle flags.
 * loadPage reuses the cached response when no refresh is running.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendenia.traffic.MyMainApplication;
import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyMoonCakeAdapter;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyMoonCakeBean;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.PullToRefreshView;
import cn.zendenia.traffic.view.PullToRefreshView.OnFooterRefreshListener;
import cn.zendenia.traffic.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.LinkedList;

/**
 * Moon cake list (type "0", 10 per page) with pull-down refresh and pull-up paging. Page responses
 * are cached under "MyCompleteMoonCake".
 */
public class MyCompleteMoonCake extends BaseFragment implements OnFooterRefreshListener, OnHeaderRefreshListener {
	private View rootView;
	private PullToRefreshView refreshView;
	private MyMainApplication app;
	ListView listView;
	MyMoonCakeAdapter adapter;
	/**
	 * false while a pull-up (footer) or pull-down (header) refresh is running; loadList uses them
	 * to choose replace versus append, and finishRefresh sets them back to true.
	 */
	boolean footerIdle = true, headerIdle = true;
	/**
	 * Current page; loadList steps it back by one when a pull-up page comes back empty, so the
	 * next pull-up asks for the same page again.
	 */
	int pageNumber = 1;
	private LinkedList<MyMoonCakeBean> moonCakes = null;
	Handler handler = new MoonCakeHandler(this);

	/**
	 * A header refresh replaces the list, sends message 1 and caches the response. With both flags
	 * idle, the items are appended, message 2 is sent and the response is cached. During a footer
	 * refresh the items are appended and message 0 is sent without caching. Every path, including
	 * a parse exception, ends in finishRefresh.
	 */
	void loadList(String response) {
		ResponseParser parser = new ResponseParser(getActivity());
		boolean result = parser.handleResponse(response);
		try {
			if (result) {
				LinkedList<MyMoonCakeBean> list = parser
						.parseMoonCakeList(response);
				if (list != null && list.size() > 0) {
					if (headerIdle) {
						moonCakes.addAll(list);
						list.clear();
						if (footerIdle) {
							handler.sendMessage(handler.obtainMessage(2));
							app.putCache("MyCompleteMoonCake", response);
						} else {
							handler.sendMessage(handler.obtainMessage(0));
						}
					} else {
						moonCakes.clear();
						moonCakes.addAll(list);
						list.clear();
						handler.sendMessage(handler.obtainMessage(1));
						app.putCache("MyCompleteMoonCake", response);
					}
					adapter.notifyDataSetChanged();
				} else {
					if (!footerIdle)
						pageNumber -= 1;
				}
				finishRefresh();
			} else {
				finishRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finishRefresh();
		}
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview_moon_cake);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.rfrsh_my_moon);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * 请求指定页数据
	 */
	private void requestPage(int pageNumber) {
		// The shared cache map is cleared so parameters from an earlier request are not sent
		// again.
		helper.setCallback(new MoonCakeLoadCallback(this));
		cache.clear();
		cache.put("page", String.valueOf(pageNumber));
		cache.put("length", "10");
		cache.put("type", "0");
		String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
		cache.put("time", time);
		helper.get(ApiUrls.giftListsUrl, cache, getActivity());
	}

	/**
	 * 刷新完成
	 */
	public void finishRefresh() {
		// Only completes the refresh that is actually running, so calling it with both flags idle
		// does nothing.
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
		rootView = inflater.inflate(R.layout.fragment_complete_moon_cake, null);
		initViews();
		app = (MyMainApplication) (getActivity().getApplication());
		initViews();
		moonCakes = new LinkedList<MyMoonCakeBean>();
		adapter = new MyMoonCakeAdapter(moonCakes, getActivity());
		adapter.getType(2);
		listView.setAdapter(adapter);
		// moonCakes was created empty just above, so page 1 is loaded every time the view is
		// created.
		if (moonCakes.size() <= 0) {
			loadPage(1);
		}
		return rootView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The first-page task runs one second after the pull gesture.
		refreshView.postDelayed(new MoonCakeFirstPageTask(this), 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new MoonCakeNextPageTask(this), 1000);
	}

	/**
	 * 获取月饼列表数据，空闲时优先使用缓存
	 * 
	 * @param pageNumber
	 */
	public void loadPage(int pageNumber) {
		// Goes to the network while a refresh is running or when nothing is cached. Otherwise it
		// appends the parsed cached response and only requests the page if that parse yields no
		// items. Exceptions here are printed and do not call finishRefresh.
		if (!footerIdle || !headerIdle || TextUtils.isEmpty((String) app.getCachedObject("MyCompleteMoonCake"))) {
			requestPage(pageNumber);
		} else {
			try {
				String notUsed = (String) app.getCachedObject("MyCompleteMoonCake");
				ResponseParser parser = new ResponseParser(getActivity());
				LinkedList<MyMoonCakeBean> lists = parser.parseMoonCakeList(notUsed);
				if (lists.size() > 0) {
					moonCakes.addAll(lists);
					adapter.notifyDataSetChanged();
				} else {
					requestPage(pageNumber);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
