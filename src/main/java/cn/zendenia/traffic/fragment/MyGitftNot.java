/*
 * Holds a pull-to-refresh view and ends each pull after a fixed delay. onCreateView inflates the
 * layout and looks up the PullToRefreshView. The footer and header callbacks each post a
 * completion runnable to that view one second later. The Handler field is built with this fragment
 * when the fragment is constructed.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseFragment;
import cn.zendenia.traffic.view.PullToRefreshView;
import cn.zendenia.traffic.view.PullToRefreshView.OnFooterRefreshListener;
import cn.zendenia.traffic.view.PullToRefreshView.OnHeaderRefreshListener;

public class MyGitftNot extends BaseFragment implements OnFooterRefreshListener, OnHeaderRefreshListener{
	
	private View rootView;
	PullToRefreshView refreshView;
	Handler handler = new GiftNotHandler(this);

	private void initViews(){
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.my_gift_not_read_refresh_view);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_gift_not_read, null);
		initViews();
		return rootView;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The delay is 1000 ms, and refreshView must already have been found by initViews.
		refreshView.postDelayed(new GiftNotFooterComplete(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new GiftNotHeaderComplete(this), 1000);
	}

}
