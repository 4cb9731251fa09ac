/*
 * Shows a paged list of game order records from the server, with pull-to-refresh, pull-up
 * load-more and an empty-state button. onCreateView wires the list, binds MyGameAdapter to the
 * records field and requests page 1 when records is empty. requestRecords sends the query through
 * the inherited helper with PrepaidGameCallback, and loadRecords turns a response body into list
 * rows. The records list, the page counter and the loading gate are shared by every step.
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
 * 我的游戏点卡完成及未完成点卡的列表
 */
public class MyCompletePrepaidRecordsGame extends BaseFragment implements OrderListener, XListViewListener{
	
	XListView listView;						//list view控件
	int page=1;									//分页页面
	/**
	 * The adapter reads this same list instance, so each change here is followed by
	 * notifyDataSetChanged.
	 */
	LinkedList<MyGameBead> records = new LinkedList<MyGameBead>();							//接收数据	
	private Button emptyButton;
	/**
	 * onRefresh and onLoadMore post work only while this is true, and they clear it as they post,
	 * so a second pull cannot queue another request.
	 */
	boolean loading=true;									//是否可以请求数据
	private MyGameAdapter adapter;								//适配器
	private View rootView;
	/**
	 * When true, a non-empty page replaces records; when false, the page is appended and a short
	 * page ends load-more.
	 */
	protected boolean isRefreshing = true;					//是否刷新
	private int pageSize=10;
	
	/**
	 * A failed response check only stops the indicators. A load-more on page 3 that parses to an
	 * empty list or throws sets page back to 2; page 1 is never decremented.
	 */
	void loadRecords(String body){
		ResponseParser parser=new ResponseParser(getActivity());
		//判断返回码是否正确
		boolean code=parser.handleResponse(body);
		//处理数据解析
		if(code){
			try{
				//解析数据
				LinkedList<MyGameBead> gameRecords = parser.parseGameList(body);
				//判断数据是否为空
				if(gameRecords!=null&&gameRecords.size()>0){
					if(isRefreshing){
						records.clear();
					}
					//判断数据是否小于规定的数据条
					if(!isRefreshing && gameRecords.size()<pageSize){
						listView.setPullLoadEnable(false);	//不可再请求数据
					}
					records.addAll(gameRecords);		//添加到列表
					gameRecords.clear();
					adapter.notifyDataSetChanged();
					stopLoading();
				}else{
					// Turned off even on page 1, so an empty first result also stops further
					// load-more.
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
		}
		
		// Runs after every branch, so any outcome that leaves records empty swaps the list for the
		// empty button.
		if(records == null || records.size()<=0){
			setListVisible(false);
		}
	}
	private void initViews(){
		emptyButton = (Button) rootView.findViewById(R.id.empty_request_data_btn);
		listView = (XListView) rootView.findViewById(R.id.my_complete_prepaid_records_gane_list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new PrepaidGameItemClick(this));
	}

	
	/**
	 * Stops both indicators, whichever one was running, then stamps the header with the current
	 * time.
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
		// A zero delay runs PrepaidGameRefresh from the list's message queue after the current
		// callback returns.
		if(loading){
			loading=false;
			listView.postDelayed(new PrepaidGameRefresh(this), 0);
		}
	}
		
		
	/**
	 * 请求数据
	 */
	public void requestRecords(int page){
		//设置请求回调
		helper.setCallback(new PrepaidGameCallback(this));
		// The parameter map is reused between requests, so it is emptied first to drop keys left
		// from the last query.
		cache.clear();
		cache.put("page", new StringBuilder(String.valueOf(page)).toString());
		cache.put("length", new StringBuilder(String.valueOf(pageSize)).toString());
		cache.put("state", "0,2,3,4,5,6,7,9");
		cache.put("type", "7");
		//取出过滤时间
        String time = DateUtils.formatNow("yyyy/MM/dd HH:mm:ss");
        cache.put("time",time);
		//发起请求
		helper.get(ApiUrls.orderGameUrl,cache,getActivity());
	}

	/**
	 * Each view's visibility is changed only when its shown state differs from the one wanted.
	 */
	public void setListVisible(boolean b){
		if(b){
			if(!listView.isShown()){
				listView.setVisibility(View.VISIBLE);
			}
			if(emptyButton.isShown()){
				emptyButton.setVisibility(View.GONE);
			}
		}else{
			if(listView.isShown()){
				listView.setVisibility(View.GONE);
			}
			if(!emptyButton.isShown()){
				emptyButton.setVisibility(View.VISIBLE);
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
			listView.postDelayed(new PrepaidGameLoadMore(this), 0);
		}
	};
	
	/**
	 * 删除完成的订单
	 */
	@Override
	public void removeItem(int position) {
		Log.e("完成订单信息接口刷新：",": 0 完成订单，未完成订单刷新 1 刷新未完成 订单， 2刷新完成订单");
		// position must be a valid index into records, or LinkedList.remove throws.
		records.remove(position);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.my_complete_prepaid_records_game, null);
		initViews();
		EventRegistry.register(this);			//注册信息监听，将在列表中删除订单
		adapter=new MyGameAdapter(getActivity(),records,R.layout.my_complete_prepaid_records_game_item);
		listView.setAdapter(adapter);
		// records outlives the view, so a recreated view reuses the rows it already holds and
		// fetches only when nothing is held.
		if(records.size()<=0){
			page = 1;
			requestRecords(page);
		}
		return rootView;
	}

}
