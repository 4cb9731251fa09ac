/*
 * Same request, parse and paging flow as MyExchangeComplete over the same layout and adapter, but
 * it sends state filter "1,2,3" and uses the ExchangeNot callback, click and runnable classes. A
 * failed response is handled differently, and onDestroy and onDetach write lifecycle log lines.
 * The records list, the page counter, the isRefreshing mode and the loading gate are fields shared
 * by onCreateView, requestRecords and loadRecords.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.util.Log;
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
public class MyExchangeNot extends BaseFragment implements UpdateCallback,XListViewListener{
	
	private MyPrepaidRecordsAdapter adapter=null;	//适配器
	int page=1;										//查询分页
	/**
	 * The adapter reads this same instance, so every add, clear or remove here must be followed by
	 * notifyDataSetChanged.
	 */
	LinkedList<MyPrepaidRecordsBin> records = new LinkedList<MyPrepaidRecordsBin>();		//兑换记录列表	
	XListView listView=null;							//列表信息
	protected boolean isRefreshing = true;			//是否请求刷新数据
	private int pageSize = 10;						//默认分页每页大小
	private Button emptyView;						//没有数据的视图
	private View rootView;
	/**
	 * onRefresh and onLoadMore post work only while this is true and set it false as they post.
	 */
	boolean loading=true;							//请求数据标识
	/**
	 * 数据返回时刷新列表
	 */
	void loadRecords(String body){
		ResponseParser parser=new ResponseParser(getActivity());
		boolean code=parser.handleResponse(body);
		//处理数据解析
		if(code){
			try{
				LinkedList<MyPrepaidRecordsBin> result = parser.parsePrepaidRecordsList(body);
				//判断数据是否为空
				if(result!=null&&result.size()>0){
					if(isRefreshing){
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
		}else if(records == null || records.size()<=0){
			setListVisible(false);
		}else{
			stopLoading();
		}
	}
	
	/**
	 * 初始化试图
	 */
	private void initViews(){
		emptyView  = (Button) rootView.findViewById(R.id.empty_request_data_btn);
		listView = (XListView) rootView.findViewById(R.id.my_exchange_list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ExchangeNotItemClick(MyExchangeNot.this));
	}
	

	final void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(formatTime());
	}
	
	private String formatTime(){
		return new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA).format(new Date());
	}
	
	/**
	 * 刷新数据页面
	 */
	@Override
	public void onRefresh() {
		if(loading){
			loading=false;
			// A zero delay runs ExchangeNotRefresh from the list's message queue after this
			// callback returns.
			listView.postDelayed(new ExchangeNotRefresh(this), 0);
		}
	}
		
		
	/*
	 * 请求兑换数据
	 * 
	 */
	public void requestRecords(int page){
		//设置请求回调
		helper.setCallback(new ExchangeNotCallback(this));
		// The shared map is emptied first, so only this request's page, length, time, type and
		// state are sent.
		cache.clear();
		cache.put("page", new StringBuilder(String.valueOf(page)).toString());
		cache.put("length", new StringBuilder(String.valueOf(pageSize)).toString());
		String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
        //时间数据
        cache.put("time",time);
        cache.put("type", "4,5,6");
        cache.put("state", "1,2,3");
		//发起请求
		helper.get(ApiUrls.orderListUrl,cache,getActivity());
	}

	@Override
	public void onDataChanged(int firstIndex, int lastIndex) {
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Each view is changed only when its shown state differs from the one wanted, so repeated
	 * calls with the same flag do nothing.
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
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if(loading){
			loading=false;
			// Uses the same loading gate as onRefresh, so a refresh and a load-more cannot both be
			// posted while it is false.
			listView.postDelayed(new ExchangeNotLoadMore(this), 0);
		}
	}


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.my_changed, null);
			//清除消息标识
			SessionPrefs pres = new SessionPrefs(getActivity());
			pres.saveMessagerFlag(false);
			initViews();
			adapter=new MyPrepaidRecordsAdapter(getActivity(),records,R.layout.my_changed_item);
			listView.setAdapter(adapter);
			// records is a field that outlives the view, so a recreated view reuses held rows and
			// fetches page 1 only when the list is empty.
			if(records.size()<=0){
				page = 1;
				requestRecords(page);
			}
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("Fragment生命周期", "onDestroy");
	}

	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.e("Fragment生命周期", "onDetach");
	}

	
	
}
