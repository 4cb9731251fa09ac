/*
 * Fills two game lists on one screen from the same game-list endpoint. Each request first shows
 * text stored in a local file, then sends a network call whose callback gets the activity and a
 * flag naming the list it feeds. loadCachedBeads parses a response, swaps the contents of the
 * first or second list, and tells that list's adapter to redraw. The adapters hold the LinkedList
 * objects created in onCreate, so the lists are refilled and never replaced. Header views open the
 * search screen, the recent-games screen, or MyGameWebView with a fixed page address.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyGameHomeListAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.MyListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MyGameHome extends BaseActivity implements OnClickListener {
	/**
	 * Backing list for secondList; its adapter keeps this reference, so the list is cleared and
	 * refilled rather than reassigned.
	 */
	private LinkedList<MyGameHomeBead> secondBeads = null;
	private LinkedList<MyGameHomeBead> firstBeads = null;
	private MyGameHomeListAdapter firstAdapter;
	private MyGameHomeListAdapter secondAdapter;
	private MyListView firstList;
	private MyListView secondList;

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.backBtn);
		TextView title = (TextView) findViewById(R.id.headTitle);
		TextView monitoringView = (TextView) findViewById(R.id.gameHomeMonitoring);
		TextView wallowView = (TextView) findViewById(R.id.gameHomeWallow);
		Button header = (Button) findViewById(R.id.recentlyGames);
		EditText gameHomeSearch = (EditText) findViewById(R.id.gameHomeSearch);

		gameHomeSearch.setOnClickListener(this);
		firstList = (MyListView) findViewById(R.id.searchListView);
		secondList = (MyListView) findViewById(R.id.recentlyGamesListView);
		title.setText("游戏");
		back.setOnClickListener(this);
		monitoringView.setOnClickListener(this);
		wallowView.setOnClickListener(this);
		header.setOnClickListener(this);
	}

	/**
	 * When the parse yields at least one entry, replaces secondBeads (isSecond true) or firstBeads
	 * (false) and refreshes the matching adapter. A failed or empty parse leaves the current rows
	 * on screen, and any exception here is printed and swallowed.
	 */
	void loadCachedBeads(String string, boolean isSecond) {
		ResponseParser parser = new ResponseParser(MyGameHome.this);
		boolean success = parser.handleResponse(string);
		try {
			if (success) {
				LinkedList<MyGameHomeBead> beads = parser
						.parseGameHomeList(string);
				if (beads != null && beads.size() > 0) {
					if (isSecond) {
						secondBeads.clear();
						secondBeads.addAll(beads);
						secondAdapter.notifyDataSetChanged();
					} else {
						firstBeads.clear();
						firstBeads.addAll(beads);
						firstAdapter.notifyDataSetChanged();
					}
					// addAll has already copied the entries, so clearing the temporary list leaves
					// the shown rows intact.
					beads.clear();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestGameList(final int type, boolean isSecond) {
		// Text stored under "loggame" is parsed like a server response and shown before the
		// request goes out; an empty file is skipped. requestRecentGames reads "game" instead.
		String cache = FileUtil.readFile("loggame");
		if (!FileUtil.isEmpty(cache)) {
			loadCachedBeads(cache, isSecond);
		}

		HttpHelper httpHelper = new HttpHelper();
		httpHelper.setCallback(new GameHomeLogCallback(this, isSecond));
		if (stringMap == null) {
			stringMap = new HashMap<String, String>();
		}
		// stringMap is shared by every request of the activity, so it is emptied first; this call
		// sends length 3 and the list type, for example type 1 from onCreate.
		stringMap.clear();
		stringMap.put("length", "3");
		stringMap.put("type", type + "");
		httpHelper.get(ApiUrls.gameListUrl, stringMap, this);
	}

	public void requestRecentGames(int type, boolean isSecond) {
		String cache = FileUtil.readFile("game");
		if (!FileUtil.isEmpty(cache)) {
			loadCachedBeads(cache, isSecond);
		}

		HttpHelper httpHelper = new HttpHelper();
		httpHelper.setCallback(new GameHomeDataCallback(this, isSecond));
		if (stringMap == null) {
			stringMap = new HashMap<String, String>();
		}
		stringMap.clear();
		stringMap.put("type", type + "");
		httpHelper.get(ApiUrls.gameListUrl, stringMap, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.gameHomeMonitoring: {
			Map<String, Object> map = new HashMap<String, Object>();
			// Each web entry passes its page address under the "url" extra, which MyGameWebView
			// reads back in buildUrl and extends with query parameters.
			map.put("url", "http://app-host.example/game/monitoring");
			ActivityNavigator.startActivityWithExtras(this, MyGameWebView.class,
					map);
		}

			break;
		case R.id.gameHomeWallow: {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("url", "http://app-host.example/game/wallow");
			ActivityNavigator.startActivityWithExtras(this, MyGameWebView.class,
					map);
		}
			break;
		case R.id.gameHomeSearch:
			ActivityNavigator.startActivity(this, MyGameSearch.class);
			break;
		case R.id.recentlyGames:
			ActivityNavigator.startActivity(this, MyRecentlyGame.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_game_home);

		initViews();

		secondBeads = new LinkedList<MyGameHomeBead>();
		firstBeads = new LinkedList<MyGameHomeBead>();

		// The first list is requested with type 1 only for a logged-in user; the second is always
		// requested with type 2.
		if (LoginDialogs.isLoggedIn(this)) {
			requestGameList(1, false);
		}
		requestRecentGames(2, true);

		firstAdapter = new MyGameHomeListAdapter(this, firstBeads,
				R.layout.my_friends_item);
		firstAdapter.setType(1);
		secondAdapter = new MyGameHomeListAdapter(this, secondBeads,
				R.layout.my_friends_item);

		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
