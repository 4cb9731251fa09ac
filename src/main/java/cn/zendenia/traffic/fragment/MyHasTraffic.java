/*
 * Shows tickets in a grid inside a PullToRefreshView, paged from the server with state filter "1".
 * onCreateView gets the application, wires the views, binds MyHasTrafficAdapter to tickets and
 * loads page 1 when tickets is empty. A header or footer pull hides the more button and posts
 * TrafficRefresh or TrafficLoadMore after one second. loadTickets takes a response body, merges
 * the rows, sends a message to handler and caches the body on the application. finishRefresh
 * treats a false headerReady or footerReady as an open refresh on that side.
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
import cn.zendenia.traffic.view.PullToRefreshView.OnFooterRefreshListener;
import cn.zendenia.traffic.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.LinkedList;

public class MyHasTraffic extends BaseFragment implements OnFooterRefreshListener, OnHeaderRefreshListener{
	
	private View rootView;
	GridView gridView;
	private PullToRefreshView refreshView;
	MyHasTrafficAdapter adapter;
	/**
	 * False marks an open footer load; finishRefresh sets it back to true.
	 */
	boolean footerReady = true;
	boolean headerReady = true;
	int page = 1;
	private int pageSize = 10;
	private Button emptyButton;
	private LinearLayout emptyLayout;
	private LinkedList<MyTicketBin> tickets = new LinkedList<MyTicketBin>();
	Handler handler = new TrafficHandler(this);
	private MyMainApplication app;
	
	/**
	 * The flags choose the path. With both true, rows are appended, message 2 is sent and the body
	 * is cached; with the footer open, rows are appended and message 0 is sent; with the header
	 * open, tickets is replaced, message 1 is sent and the body is cached.
	 */
	void loadTickets(String body){
		ResponseParser parser=new ResponseParser(getActivity());
		boolean code=parser.handleResponse(body);
		if(code){
			try {
				LinkedList<MyTicketBin> results = parser.parseTicketList(body);
				// With no header refresh open, a null result or fewer than 10 rows shows the more
				// button; for example, 4 tickets from the first load.
				if(headerReady && (results == null || results.size() < 10)){
					emptyButton.setVisibility(View.VISIBLE);
				}
				if(results!=null&&results.size()>0){
					// Also covers the header-refresh path, where a page of 1 to 9 rows shows the
					// button.
					if(results.size() < 10 && !emptyButton.isShown()){
						emptyButton.setVisibility(View.VISIBLE);
					}
					if(headerReady){
						tickets.addAll(results);
						results.clear();
						if(footerReady){
							handler.sendMessage(handler.obtainMessage(2));
							app.putCache("MyHasTraffic", body);
						}else{
							handler.sendMessage(handler.obtainMessage(0));
						}
					}else{
						tickets.clear();
						tickets.addAll(results);
						results.clear();
						handler.sendMessage(handler.obtainMessage(1));
						app.putCache("MyHasTraffic", body);
					}
					adapter.notifyDataSetChanged();
				}else{
					// An empty footer load decrements page, and an empty header refresh clears the
					// grid.
					if(!footerReady){
						page--;
					}
					if(!headerReady){
						tickets.clear();
						adapter.notifyDataSetChanged();
					}
				}
				finishRefresh();
			} catch (Exception e) {
				e.printStackTrace();
				finishRefresh();
			}
		}else{
			finishRefresh();
		}
		// Runs after every path; an empty tickets list swaps the refresh view for emptyLayout.
		if(tickets == null || tickets.size() <= 0){
			setListVisible(false);
		}
	}

	private void initViews(){
		emptyButton = (Button) rootView.findViewById(R.id.my_has_traffic_more_btn);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.my_has_traffic_empty);
		gridView = (GridView) rootView.findViewById(R.id.my_has_traffic_grid_view);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.my_gift_not_read_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		gridView.setOnItemClickListener(new TrafficExchangeClick(this));
	}
	
	
	private void requestTickets(int pageIndex){
		helper.setCallback(new TrafficCallback(MyHasTraffic.this));
		// The shared map is cleared so that keys from an earlier request are not sent again; page
		// and length go as strings along with the current time.
		cache.clear();
		cache.put("state", "1");
		cache.put("page", new StringBuilder(String.valueOf(pageIndex)).toString());
		cache.put("length", new StringBuilder(String.valueOf(pageSize)).toString());
		String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
		cache.put("time",time);
		helper.get(ApiUrls.ticketUrl,cache,MyHasTraffic.this.getActivity());
	}
	
	/**
	 * Closes only the sides whose flag is false, so a call with nothing open does nothing.
	 */
	public void finishRefresh(){
		if(!headerReady){
			headerReady = true;
			refreshView.onHeaderRefreshComplete();
		}
		if(!footerReady){
			footerReady = true;
			refreshView.onFooterRefreshComplete();
		}
	}
	
	public void loadPage(int pageIndex){
		requestTickets(pageIndex);
	}

	public void setListVisible(boolean b){
		if(b){
			if(!refreshView.isShown()){
				refreshView.setVisibility(View.VISIBLE);
			}
			if(emptyLayout.isShown()){
				emptyLayout.setVisibility(View.GONE);
			}
		}else{
			if(refreshView.isShown()){
				refreshView.setVisibility(View.GONE);
			}
			if(!emptyLayout.isShown()){
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_has_traffic, null);
		// app must be set before loadTickets runs, because loadTickets calls putCache on it.
		app = (MyMainApplication) getActivity().getApplication();
		initViews();
		adapter = new MyHasTrafficAdapter(getActivity(), tickets, R.layout.my_has_traffic_grid_item);
		adapter.setType(1);
		gridView.setAdapter(adapter);
		// tickets outlives the view, so a fetch happens only when the list is empty.
		if(tickets.size() <= 0){
			page = 1;
			loadPage(page);
		}
		return rootView;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The more button is hidden when either pull starts; loadTickets may show it again.
		if(emptyButton.isShown()){
			emptyButton.setVisibility(View.GONE);
		}
		refreshView.postDelayed(new TrafficLoadMore(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(emptyButton.isShown()){
			emptyButton.setVisibility(View.GONE);
		}
		refreshView.postDelayed(new TrafficRefresh(this), 1000);
	}

}
