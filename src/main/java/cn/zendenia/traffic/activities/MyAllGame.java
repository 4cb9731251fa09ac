package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.adapter.MyGameHomeListAdapter;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Paged list of all games. onRefresh() reloads from page 1, onLoadMore() loads the next page, and a resume after
 * the first one also reloads from page 1.
 */
public class MyAllGame extends BaseActivity implements View.OnClickListener,XListViewListener {

	
	private MyGameHomeListAdapter adapter;
	private LinkedList<MyGameHomeBead> gameList=null;
	int page=1;
	private int pageSize=10;
	boolean isRefresh=true,isLoading=true;
	/**
	 * Only acts when sp.handleResponse accepts the data. A non-empty batch is appended, and a refresh clears
	 * the list first. An empty, null or failing batch steps page back so the same page number is
	 * asked for again: page 3 empty gives page 2, and the next onLoadMore() asks for 3.
	 */
	private void parseGames(String data){
		ResponseParser sp=new ResponseParser(MyAllGame.this);
		if(sp.handleResponse(data)){
			try {
				LinkedList<MyGameHomeBead> games=sp.parseGameHomeList(data);
				
				if(games!=null&&games.size()>0){
					if(isRefresh){
						gameList.clear();
					}
					// On load-more, a batch shorter than pageSize (for example 7 of 10) is the
					// last page, so further loading is switched off.
					if(!isRefresh&&games.size()<pageSize){
						listView.setPullLoadEnable(false);	
					}
					gameList.addAll(games);
					// The beads have already been added to gameList, so clearing the batch leaves
					// the list intact.
					games.clear();
					adapter.notifyDataSetChanged();
				}else{
					listView.setPullLoadEnable(false);	
					if(page!=1){
						page--;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(page!=1){
					page--;
				}
			}
		}
	}
	XListView listView;
	boolean isFirstResume=true;
	//initUI
	private void initView(){
		ImageView back=(ImageView) this.findViewById(R.id.fl_title_left);
		TextView txt=(TextView) this.findViewById(R.id.tv_title_main);
		listView=(XListView) this.findViewById(R.id.xlistview);
		// Pull-to-refresh is off; the list only grows by load-more and is reset on resume.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		
		back.setOnClickListener(this);
		
		txt.setText("所有游戏");
	}
	
	 final void onLoadComplete() {
			listView.stopRefresh();
		    listView.stopLoadMore();
		    // Shows month-day and hour:minute in 24-hour form.
		    listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA).format(new Date()));
	}
	//下拉刷新
	@Override
	public void onRefresh() {
		listView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	isRefresh=true;
            	gameList.clear();
            	adapter.notifyDataSetChanged();
            	page=1;
            	loadPage(page);
                // Runs as soon as loadPage returns, not from the Successful callback.
                onLoadComplete(); 
                
            }
        }, 0);
	}
	
	/**
	 * 加载
	 * @param page
	 */
	public void loadPage(int page){
		// Successful hands the body to parseGames. Failure steps back the page onLoadMore() gave
		// it, but never below 1.
		helper.setCallback(new ResultCallback() {
			
			@Override
			public void Successful(String data) {
				parseGames(data);
			}
			
			@Override
			public void Failure(String error) {
				if(MyAllGame.this.page!=1){
					MyAllGame.this.page--;
				}
			}
		});
		// The map is reused and cleared, so each request carries exactly page (1-based), type "5"
		// and length = pageSize.
		if(stringMap==null){
			stringMap=new HashMap<String, String>();
		}
		stringMap.clear();
		stringMap.put("page", page+"");
		stringMap.put("type", "5");
		stringMap.put("length", pageSize+"");
		helper.get(ApiUrls.gameListUrl,stringMap,MyAllGame.this);
	}

	//上拉加载更多
	@Override
	public void onLoadMore() {
		// isLoading stays false while a load-more is queued, so repeated triggers do not bump page
		// twice.
		if(isLoading){
			isLoading=false;
			listView.postDelayed(new Runnable() {
                @Override
                public void run() {
					isRefresh=false;
	                ++page;
	                loadPage(page);
	                isLoading=true;
	                onLoadComplete();
                }
            }, 0);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fl_title_left:
			finish();
			break;
		case R.id.img_title_right:
			ActivityNavigator.startActivity(MyAllGame.this, MyGameSearch.class);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.my_dialog_remind);
		initView();
		// gameList must exist before the adapter and the first loadPage, which parseGames relies
		// on.
		gameList=new LinkedList<MyGameHomeBead>();
		adapter=new MyGameHomeListAdapter(MyAllGame.this,gameList,R.layout.item_home_gridview);
		listView.setAdapter(adapter);
		loadPage(page);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate already loaded page 1, so the first resume skips the reload. A later resume is
		// skipped while a load-more is queued.
		if(!isFirstResume){
			if(!isLoading){
				return;
			}
			// Blocks onLoadMore() until this reload has been issued.
			isLoading=false;
			listView.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	isRefresh=true;
	            	gameList.clear();
	            	adapter.notifyDataSetChanged();
	            	page=1;
	            	listView.setPullLoadEnable(true);
	            	loadPage(page);
	                onLoadComplete(); 
	                isLoading=true;
	            }
	        }, 0);
		
		}
		isFirstResume=false;
	}
}
