/*
 * Shows used traffic tickets as a paged grid with pull-to-refresh, a load-more button and an
 * empty-state layout. onCreateView resets to page 1 and requests it when no tickets are held.
 * Pulls hide the load-more button and post a task that runs one second later. loadTickets parses
 * each reply and uses the headerIdle and footerIdle flags to append or replace tickets, show the
 * load-more button after a short page, and signal the handler. It always ends the busy refresh
 * through finishRefresh, and it swaps in the empty layout when no tickets remain.
 */
package cn.zendenia.traffic.fragment;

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
import cn.zendenia.traffic.adapter.MyHasTrafficAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.PullToRefreshView;

import java.util.LinkedList;

/**
 * 已使用过的流量
 * 
 */
public class MyBeenUsedTraffic extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private View rootView;
	private MyMainApplication app;
	/**
	 * True while no footer pull is running; finishRefresh restores it. Read with headerIdle to
	 * classify each reply.
	 */
	boolean footerIdle = true;
	boolean headerIdle = true;
	int page = 1;
	/**
	 * Owned here and shared with the adapter, so changes must be made in place and followed by
	 * notifyDataSetChanged.
	 */
	private LinkedList<MyTicketBin> tickets = new LinkedList<MyTicketBin>();
	MyHasTrafficAdapter adapter;
	private PullToRefreshView refreshView;
	GridView gridView;
	private LinearLayout emptyLayout;
	/**
	 * Shown when a page comes back with fewer than 10 tickets, the page size requested in
	 * requestPage.
	 */
	private Button loadMoreButton;
	Handler handler = new BeenUsedTrafficHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_my_been_used_traffic, null);
		app = (MyMainApplication) getActivity().getApplication();
		initViews();
		adapter = new MyHasTrafficAdapter(getActivity(), tickets,
				R.layout.item_my_prepay_traffic_view);
		adapter.setType(2);
		gridView.setAdapter(adapter);
		if (tickets.size() <= 0) {
			page = 1;
			loadPage(page);
		}
		return rootView;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// The button is hidden while a pull is loading; loadTickets shows it again if the new page
		// is short.
		if (loadMoreButton.isShown()) {
			loadMoreButton.setVisibility(View.GONE);
		}
		refreshView.postDelayed(new PageAdvanceTask(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		if (loadMoreButton.isShown()) {
			loadMoreButton.setVisibility(View.GONE);
		}
		refreshView.postDelayed(new PageResetTask(this), 1000);
	}

	/**
	 * 解析并加载流量券数据
	 * 
	 * @param data
	 */
	void loadTickets(String data) {

		ResponseParser parser = new ResponseParser(getActivity());
		boolean isOk = parser.handleResponse(data);

		if (isOk) {

			try {

				LinkedList<MyTicketBin> entities = parser.parseTicketList(data);

				if (headerIdle) {

					// Outside a header refresh, a missing list or a list of fewer than 10 tickets
					// shows the button. For example, a first load returning 7 tickets shows it,
					// while one returning 10 leaves it alone.
					if (entities == null || entities.size() < 10) {
						loadMoreButton.setVisibility(View.VISIBLE);
					}
				}

				if (entities != null && entities.size() > 0) {

					// Covers the header-refresh case skipped above: a refresh that returns 7
					// tickets still shows the button.
					if (entities.size() < 10 && !loadMoreButton.isShown()) {
						loadMoreButton.setVisibility(View.VISIBLE);
					}

					if (headerIdle) {
						// Appending also serves the first load, because the list is still empty
						// then.
						tickets.addAll(entities);
						entities.clear();

						if (footerIdle) {
							handler.sendMessage(handler.obtainMessage(2));
							app.putCache("MyBeenUsedTraffic", data);
						} else {
							handler.sendMessage(handler.obtainMessage(0));
						}
					} else {
						tickets.clear();
						tickets.addAll(entities);
						entities.clear();

						handler.sendMessage(handler.obtainMessage(1));
						app.putCache("MyBeenUsedTraffic", data);
					}
					adapter.notifyDataSetChanged();
				} else {

					if (!footerIdle) {
						page--;
					}
					// A header refresh that finds no tickets empties the grid instead of keeping
					// stale rows.
					if (!headerIdle) {
						tickets.clear();
						adapter.notifyDataSetChanged();
					}
				}
				finishRefresh();
			} catch (Exception e) {
				e.printStackTrace();
				finishRefresh();
			}

		} else {
			// A failed response on a load-more lowers the page counter, just as an empty page
			// does.
			if (!footerIdle) {
				page--;
			}
			finishRefresh();
		}

		// Runs for every outcome, so any path that leaves no tickets switches to the empty layout.
		if (tickets == null || tickets.size() <= 0) {
			setListVisible(false);
		}
	}

	private void initViews() {

		loadMoreButton = (Button) rootView.findViewById(R.id.button1);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);

		refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshView1);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	private void requestPage(int page) {

		helper.setCallback(new TrafficDataCallback(this));
		cache.clear();
		cache.put("state", "0");
		cache.put("page", page + "");
		// 10 per page, the same threshold the short-page checks in loadTickets use.
		cache.put("length", "10");
		cache.put("time", DateUtils.formatNow("yyyy/MM/dd HH"));
		helper.get(ApiUrls.ticketUrl, cache, getActivity());
	}

	public void finishRefresh() {
		if (!headerIdle) {
			headerIdle = true;
			refreshView.onHeaderRefreshComplete();
		}
		if (!footerIdle) {
			footerIdle = true;
			refreshView.onFooterRefreshComplete();
		}
	}

	public void loadPage(int page) {
		requestPage(page);
	}

	/**
	 * Swaps between the pull-to-refresh grid and the empty layout. The isShown checks skip
	 * setVisibility calls for views already in the wanted state.
	 */
	public void setListVisible(boolean visible) {
		if (visible) {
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
}
