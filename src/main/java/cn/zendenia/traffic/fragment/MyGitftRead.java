/*
 * Same structure as MyGitftNot, using the same layout and refresh view id, with the GiftRead
 * handler and completion runnables. onCreateView inflates the layout and finds the
 * PullToRefreshView. The footer and header pull callbacks each post their completion runnable to
 * that view after one second. The Handler is created with this fragment when the fragment is
 * constructed.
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

public class MyGitftRead extends BaseFragment implements OnFooterRefreshListener, OnHeaderRefreshListener{
	
	private View rootView;
	PullToRefreshView refreshView;
	Handler handler = new GiftReadHandler(this);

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
		// The 1000 ms delay needs refreshView to be set, which happens only in onCreateView.
		refreshView.postDelayed(new GiftReadFooterComplete(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new GiftReadHeaderComplete(this), 1000);
	}

}
