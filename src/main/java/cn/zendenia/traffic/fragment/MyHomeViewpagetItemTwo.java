/*
 * Shows the second page of the home guide pager by inflating a static layout, with no data loading
 * or click handling.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseFragment;

/**
 * 首页ViewPager中第2个界面的Fragment
 */
public class MyHomeViewpagetItemTwo extends BaseFragment{
	private View rootView;//根view
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_home_two, null);
		return rootView;
	}
	
	

}
