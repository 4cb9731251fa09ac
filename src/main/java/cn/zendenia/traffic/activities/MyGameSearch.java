/*
 * Searches games by name. A text watcher on the search box gets the activity, searchOnline sends
 * the typed name to the game-list endpoint with a callback, and loadLocalResults parses a response
 * into the single list shown. The LinkedList given to the adapter in onCreate is refilled in
 * place, so updates only need notifyDataSetChanged.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyGameHomeListAdapter;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyGameHomeBead;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.view.MyEditText;

import java.util.HashMap;
import java.util.LinkedList;

public class MyGameSearch extends BaseActivity implements OnClickListener {
	private LinkedList<MyGameHomeBead> beads = null;
	private MyGameHomeListAdapter adapter;
	MyEditText searchEditText;
	private ListView listView;

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.backBtn);
		ImageView searchButton = (ImageView)findViewById(R.id.gameSearchButton);
		searchEditText = (MyEditText) findViewById(R.id.gameSearchEditText);
		listView = (ListView) findViewById(R.id.searchListView);
		back.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		searchEditText.addTextChangedListener(new SearchWatcher(this));
	}

	/**
	 * A failed or empty parse keeps the previous results on screen; otherwise the old rows are
	 * replaced by the new ones.
	 */
	final void loadLocalResults(String string) {
		ResponseParser parser = new ResponseParser(MyGameSearch.this);
		boolean success = parser.handleResponse(string);
		if (success) {
			try {
				LinkedList<MyGameHomeBead> beads = parser
						.parseGameHomeList(string);
				if (beads != null && beads.size() > 0) {
					this.beads.clear();
					this.beads.addAll(beads);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void searchOnline(String search) {
		HttpHelper httpHelper = new HttpHelper(0, "1", 0);
		httpHelper.setCallback(new GameSearchCallback(this));
		if (stringMap == null) {
			stringMap = new HashMap<String, String>();
		}
		// stringMap is shared with the activity's other requests, hence the clear; this request
		// carries type 1 and the typed name under "gamename".
		stringMap.clear();
		stringMap.put("type", "1");
		stringMap.put("gamename", search);
		httpHelper.get(ApiUrls.gameListUrl, stringMap, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gameSearchButton:
			// The search button only redraws the current rows and sends no request.
			adapter.notifyDataSetChanged();
			break;
		case R.id.backBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_game_search);

		initViews();
		beads = new LinkedList<MyGameHomeBead>();
		adapter = new MyGameHomeListAdapter(this, beads,
				R.layout.my_friends_item);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (beads != null) {
			beads.clear();
			beads = null;
		}
	}

}
