/*
 * Shows a paged list of recent games. onCreate builds the views, sends the first request through
 * loadGames and binds gameList to the adapter. loadGameHistory then appends each parsed page to
 * that same list and refreshes the adapter. Pull-to-refresh is turned off and load-more is on, and
 * both listener callbacks hand their work to runnables posted on the list view.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyGameHomeListAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.ResponseParser;
import cn.view.lib_view_listview.XListView;
import cn.view.lib_view_listview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public class MyRecentlyGame extends BaseActivity implements View.OnClickListener,
		XListViewListener {

	XListView listView;
	MyGameHomeListAdapter adapter;
	/**
	 * Created in onCreate before the adapter. loadGameHistory only appends to it, so pages pile up
	 * rather than replace each other.
	 */
	private LinkedList<MyGameHomeBead> gameList = null;
	/**
	 * Sent as the "page" parameter and starts at 1.
	 */
	int pageIndex = 1;
	private int pageSize = 20;

	/**
	 * A failed response, a null or empty parsed list, or a parse exception leaves gameList and the
	 * adapter unchanged; only a non-empty list is appended and announced.
	 */
	void loadGameHistory(String jsonString) {
		ResponseParser parser = new ResponseParser(this);
		boolean reponseSuccess = parser.handleResponse(jsonString);
		if (reponseSuccess) {
			try {
				LinkedList<MyGameHomeBead> list = parser
						.parseGameHomeList(jsonString);
				if (list != null && list.size() > 0) {
					gameList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.left_iv);
		TextView title = (TextView) findViewById(R.id.title_tv);
		EditText search = (EditText) findViewById(R.id.game_edittext);
		search.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.game_listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);

		back.setOnClickListener(this);
		title.setText("最近游戏");
	}

	/**
	 * Stops both the refresh and load-more indicators, then stamps the current time from
	 * formatRefreshTime on the list.
	 */
	final void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(formatRefreshTime());
	}

	/**
	 * The pattern gives a zero-padded month and day and a 24-hour time, so 9:05 in the morning on
	 * the 3rd prints as the month followed by "-03 09:05".
	 */
	private String formatRefreshTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		Date curDate = new Date();
		String dateString = formatter.format(curDate);
		return dateString;
	}

	@Override
	public void onRefresh() {
		// A zero delay still queues the runnable on the view's message queue, so it runs after
		// this listener callback returns rather than inside it.
		listView.postDelayed(new RecentlyGameRefreshRunnable(this), 0);
	}

	public void loadGames(int categoryId) {
		helper.setCallback(new RecentlyGameLoadCallback(this));
		// The shared stringMap is created on first use and cleared each call, so "type" and the
		// page are the only parameters sent.
		if (stringMap == null)
			stringMap = new HashMap<String, String>();
		stringMap.clear();
		stringMap.put("type", categoryId + "");
		stringMap.put("page", pageIndex + "");
		// Page size, fixed at 20 by pageSize.
		stringMap.put("length", pageSize + "");
		helper.get(ApiUrls.gameListUrl, stringMap, this);
	}

	@Override
	public void onLoadMore() {
		listView.postDelayed(new RecentlyGameLoadMoreRunnable(this), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			this.finish();
			break;
		case R.id.game_edittext:
			ActivityNavigator.startActivity(MyRecentlyGame.this,
					MyGameSearch.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assist_activity);
		initViews();

		gameList = new LinkedList<MyGameHomeBead>();
		// Category 1 is sent as "type"; the adapter below is given the matching type 1.
		loadGames(1);
		adapter = new MyGameHomeListAdapter(this, gameList, R.layout.list_item);
		adapter.setType(1);
		listView.setAdapter(adapter);

	}

}
