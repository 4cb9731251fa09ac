/*
 * Lets the user pick flow tickets from a paged grid and hands the picked ones back through
 * ListenerRegistry.ticketListener. onCreate reads operators, total and title from the intent,
 * builds the adapter over tickets with checkedMap as its selection state, and loads page 1.
 * Pull-down and pull-up gestures post delayed runnables that reload or fetch more. checkedMap maps
 * ticket ids, as strings, to a selected flag, while sizeMap maps the same ids to ticket sizes
 * whose sum updateAmountText displays. Confirming moves the loaded tickets whose ids are in
 * sizeMap into ticketBins, finishes the activity and passes that list on when it is non-empty.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyPopupAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.view.PullToRefreshView;
import cn.zendenia.traffic.view.PullToRefreshView.OnFooterRefreshListener;
import cn.zendenia.traffic.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * (活动)
 */
public class MyTrafficQuer extends BaseActivity implements View.OnClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {
	
	private PullToRefreshView refreshView;
	private GridView gridView;
	private SessionPrefs userHelper;
	private MyUserTable userTable;
	private int totalAmount=0;
	private int operators=1;
	private String title="选择流量劵";
	/**
	 * False while a pull-up or pull-down is in progress; stopRefresh sets both back to true, and
	 * loadPage uses isFooterIdle to undo a page step when offline.
	 */
	boolean isFooterIdle = true;
	boolean isHeaderIdle = true;
	int page=1;
	private TextView amountText;
	MyPopupAdapter popupAdapter;
	// 所有流量劵
	LinkedList<MyTicketBin> tickets = new LinkedList<MyTicketBin>();
	private List<MyTicketBin> ticketBins = new ArrayList<MyTicketBin>();

	Handler handler = new TrafficQueryHandler(this);
	Map<String, Boolean> checkedMap = new HashMap<String, Boolean>();
	Map<String, Integer> sizeMap = new HashMap<String, Integer>();
	/**
	 * 更新流量劵选中状态标志
	 * 
	 * @param reset true 时清空后全部设为未选中
	 */
	void resetCheckState(boolean reset) {
		// With reset true every loaded ticket id is marked unselected; otherwise only ids not yet
		// in the map are added as false, so selections survive page loads: {5=true} with ticket
		// ids 5 and 6 becomes {5=true, 6=false}.
		if (reset) {
			checkedMap.clear();
			for (int i = 0; i < tickets.size(); i++) {
				checkedMap.put(tickets.get(i).getId() + "", false);
			}
		} else {
			// 为新增项设置标志
			for (int i = 0; i < tickets.size(); i++) {
				if (!checkedMap.containsKey(tickets.get(i).getId() + "")) {
					checkedMap.put(tickets.get(i).getId() + "", false);
				}
			}
		}
	}
	/**
	 * 控件初始
	 */
	private void initViews(){
		ImageView backImage = (ImageView) findViewById(R.id.back_object_traffic_blance);
		TextView headerTextView = (TextView) findViewById(R.id.top_header);// 头部
		amountText = (TextView) findViewById(R.id.demanded_traffic_quantity);
		Button confirmButton = (Button) findViewById(R.id.top_right_header);
		Button confirmTextView = (Button) findViewById(R.id.top_confirme);
		gridView = (GridView) findViewById(R.id.no_scroll_grid_view);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		// 设置需求流量额度
		amountText.setText(Html.fromHtml("需选择   : <font color='#58BF1F'>" + totalAmount + "M</font>,已选   :  <font color='#58BF1F'>0M</font>,总共   : <font color='#58BF1F'>" + userTable.getTicketAmount() + "M</font>"));
		confirmTextView.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText("全选");
		headerTextView.setText(title);
		
		// 添加监听
		backImage.setOnClickListener(this);
		confirmTextView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * 设置已经选择的流量
	 */
	public void updateAmountText() {
		if (sizeMap != null) {
			int size = 0;
			// The selected amount is the sum of sizeMap values: two tickets of 100 and 50 show 已选
			// 150M beside the required totalAmount and the user's ticket amount.
			for (String	key: sizeMap.keySet()) {
				size += sizeMap.get(key);
			}
			amountText.setText(Html.fromHtml("需选择   : <font color='#58BF1F'>" + totalAmount + "M</font>,已选   :  <font color='#58BF1F'>" + (size) + "M</font>,总共   : <font color='#58BF1F'>" + userTable.getTicketAmount() + "M</font>"));
		} else {
			amountText.setText(Html.fromHtml("需选择   : <font color='#58BF1F'>" + totalAmount + "M</font>,已选   :  <font color='#58BF1F'>0M</font>,总共   : <font color='#58BF1F'>" + userTable.getTicketAmount() + "M</font>"));
		}
		
	}
	
	/**
	 * 请求数据
	 */
	public void loadPage(int mRefresh) {
		// 检查网络
		if (!AndroidUtils.isNetworkConnected(this)) {
			// With no network no request is sent; a load-more steps page back and the running pull
			// is ended so the view does not stay in the loading state.
			if (!isFooterIdle) {
				--page;
			}
			stopRefresh();
		} else {
			HttpHelper httpHelper = new HttpHelper();
			httpHelper.setCallback(new TrafficDataCallback(this));
			// stringMap is cleared so keys from an earlier request are not sent again; each
			// request asks for 21 items of the given page, stamped with the current time.
			stringMap.clear();
			stringMap.put("state", "1");
			stringMap.put("operators", operators + "");
			stringMap.put("page", mRefresh + "");
			stringMap.put("length", "21");
			stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
			httpHelper.get(ApiUrls.ticketUrl, stringMap, this);
		}
	}
	
	/**
	 * 将已选择的流量劵从列表移到 ticketBins
	 */
	public void removeSelected() {
		ticketBins.clear();
		// Each selected id is looked up by a linear scan of tickets; the first match is moved and
		// the break ends the scan, and ids with no loaded ticket add nothing to ticketBins.
		for (String key: sizeMap.keySet()) {
			for (int j = 0; j < tickets.size(); j++) {
				if (key.equals(tickets.get(j).getId() + "")) {
					ticketBins.add(tickets.get(j));
					tickets.remove(j);
					break;
				}
			}
		}
	}
	/**
	 * 刷新完成后恢复状态
	 */
	public void stopRefresh() {
		// 下拉刷新
		if (!isHeaderIdle) {
			isHeaderIdle = true;
			refreshView.onHeaderRefreshComplete();
		}
		// 上拉加载
		if (!isFooterIdle) {
			isFooterIdle = true;
			refreshView.onFooterRefreshComplete();
		}
	}
	
	/**
	 * 单击事件处理函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_object_traffic_blance:// 返回
			finish();
			break;
		case R.id.top_right_header:// 全选
			// Only tickets already loaded are marked; tickets on pages not yet fetched stay
			// unselected until picked.
			for (int i = 0; i < tickets.size(); i++) {
				checkedMap.put(tickets.get(i).getId() + "", true);
				sizeMap.put(String.valueOf(tickets.get(i).getId()), tickets.get(i).getSize());
			}
			popupAdapter.setCheckedMap(checkedMap);
			updateAmountText();
			popupAdapter.notifyDataSetChanged();
			break;
		case R.id.top_confirme:// 完成选择
			removeSelected();// 移除已选择的
			// finish only requests closing, so the listener is still called after it; nothing is
			// passed on when no loaded ticket was selected.
			finish();
			if (ticketBins.size() > 0) {
				ListenerRegistry.ticketListener.onTicketsSelected(ticketBins);// 发出监听
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_query);
		if (getIntent() != null) {
			// Missing extras give 0 for operators and total and null for title, replacing the
			// field defaults.
			operators = getIntent().getIntExtra("operators", 0);
			totalAmount = getIntent().getIntExtra("total", 0);
			title = getIntent().getStringExtra("title");
		}
		userHelper = new SessionPrefs(MyTrafficQuer.this);
		userTable = userHelper.getUserTable();
		initViews();
		// Runs while tickets is still empty, so checkedMap is left empty before the adapter
		// receives it.
		resetCheckState(true);
		popupAdapter = new MyPopupAdapter(this, tickets, R.layout.activity_ticket_item);
		popupAdapter.setCheckedMap(checkedMap);
		gridView.setAdapter(popupAdapter);
		loadPage(page);
		gridView.setOnItemClickListener(new TicketToggleClickListener(this));
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The load-more runnable runs 1000 ms after the gesture; onHeaderRefresh below does the
		// same for the reload.
		refreshView.postDelayed(new LoadMoreRunnable(this), 1000);
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new TrafficQueryRefreshRunnable(this), 1000);
	}
}
