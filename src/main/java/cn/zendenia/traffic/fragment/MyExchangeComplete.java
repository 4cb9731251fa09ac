/*
 * Shows a paged list of exchange records with pull-to-refresh, load-more and an empty-state
 * button. onCreateView clears the message flag in SessionPrefs, wires the list, binds
 * MyPrepaidRecordsAdapter to the records field and requests page 1 when records is empty.
 * requestRecords sends the query through the inherited helper with ExchangeCompleteCallback.
 * loadRecords merges a response body into records, and onDataChanged redraws the whole list.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyPrepaidRecordsAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.listeners.UpdateCallback;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 我的兑换记录列表
 */
public class MyExchangeComplete extends BaseFragment implements UpdateCallback,XListViewListener{
	
	private MyPrepaidRecordsAdapter adapter=null;	//适配器
	int page=1;										//查询分页
	/**
	 * The adapter holds this same list, so each change is followed by notifyDataSetChanged.
	 */
	LinkedList<MyPrepaidRecordsBin> records = new LinkedList<MyPrepaidRecordsBin>();	//兑换记录列表		
	XListView listView=null;							//列表信息
	protected boolean isRefreshing = true;			//是否请求刷新数据
	private int pageSize = 10;						//默认分页每页大小
	private Button emptyView;						//没有数据的视图
	private View rootView;							//视图
	/**
	 * This gates onRefresh and onLoadMore: work is posted only while it is true, and it is cleared
	 * as the work is posted.
	 */
	boolean loading=true; 

	/**
	 * 刷新列表
	 */
	void loadRecords(String body){
		ResponseParser parser=new ResponseParser(getActivity());
		//判断数返回数据是否正确
		boolean code=parser.handleResponse(body);
		//处理数据解析
		if(code){
			try{
				//解析数据
				LinkedList<MyPrepaidRecordsBin> result = parser.parsePrepaidRecordsList(body);
				//判断数据是否为空
				if(result!=null&&result.size()>0){
					if(records!=null&&isRefreshing){
						records.clear();
					}
					//判断数据是否小于规定的数据条
					if(!isRefreshing&&result.size()<pageSize){
						listView.setPullLoadEnable(false);	
					}
					records.addAll(result);		//添加到列表
					result.clear();
					adapter.notifyDataSetChanged();
					stopLoading();
				}else{
					// An empty result turns off load-more even on the first page.
					listView.setPullLoadEnable(false);
					if(page!=1){
						page--;							//请求没数据时需要分页减一
					}
					stopLoading();						//顶部加载图标停止加载
				}
			}catch(Exception e){
				e.printStackTrace();
				//页数减一
				if(page!=1){
					page--;
				}
				stopLoading();
				
			}
		}else{
			stopLoading();
			// Only a failed response check switches to the empty view here, and only when no
			// records are held; an empty parse leaves the list showing.
			if(records == null || records.size()<=0){
				setListVisible(false);
			}
		}
	}
	
	private void initViews(){
		emptyView  = (Button) rootView.findViewById(R.id.empty_request_data_btn);
		listView = (XListView) rootView.findViewById(R.id.my_exchange_list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ExchangeCompleteItemClick(MyExchangeComplete.this));
	}
	

	/**
	 * Ends both the refresh and the load-more indicators, then sets the header time to the current
	 * month, day, hour and minute.
	 */
	final void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(formatTime());
	}
	
	private String formatTime(){
		return new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA).format(new Date());
	}
	
	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		if(loading){
			loading=false;
			// A zero delay defers ExchangeCompleteRefresh to the list's message queue until the
			// current callback returns.
			listView.postDelayed(new ExchangeCompleteRefresh(this), 0);
		}
	}
	
	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		if(loading){
			loading=false;
			listView.postDelayed(new ExchangeCompleteLoadMore(this), 0);
		}
	}
	
	
	/**
	 * 请求数据
	 */
	public void requestRecords(int page){
		//设置请求回调
		helper.setCallback(new ExchangeCompleteCallback(this));
		// The map is shared between requests, so it is cleared so that keys from an earlier query
		// are not sent again.
		cache.clear();
		cache.put("page", new StringBuilder(String.valueOf(page)).toString());
		cache.put("length", new StringBuilder(String.valueOf(pageSize)).toString());
		String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
		cache.put("time",time);
		// The type and state filters are sent as the literal comma lists shown.
		cache.put("type", "4,5,6");
		cache.put("state", "0,4,5,6,7,9");
		//发起请求
		helper.get(ApiUrls.orderListUrl,cache,getActivity());
	}

	@Override
	public void onDataChanged(int firstIndex, int lastIndex) {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * true shows the list and hides emptyView, and false does the reverse; each view is touched
	 * only when its shown state differs.
	 */
	public void setListVisible(boolean b){
		if(b){
			if(!listView.isShown()){
				listView.setVisibility(View.VISIBLE);
			}
			if(emptyView.isShown()){
				emptyView.setVisibility(View.GONE);
			}
		}else{
			if(listView.isShown()){
				listView.setVisibility(View.GONE);
			}
			if(!emptyView.isShown()){
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_changed, null);		//加载fragment xml
		//清除消息标识
		SessionPrefs pres = new SessionPrefs(getActivity());
		// Resets the stored message flag each time the view is created.
		pres.saveMessagerFlag(false);
		initViews();
		adapter=new MyPrepaidRecordsAdapter(getActivity(),records,R.layout.my_changed_item);
		listView.setAdapter(adapter);
		// records survives view recreation, so a fetch happens only when it is empty.
		if(records.size()<=0){
			page = 1;
			requestRecords(page);
		}
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	
}
