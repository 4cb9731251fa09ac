/*
 * Shows the third page of the home guide pager and attaches a HomeGoMainClick, bound to this
 * fragment, to its go button.
 */
package cn.zendenia.traffic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseFragment;

/**
 * 首页ViewPager中第3个界面的Fragment
 */
public class MyHomeViewpagetItemThree extends BaseFragment{
	private View rootView;//根view
	
	private void bindButton(){
		// The button lookup depends on rootView, so bindButton may only run after the layout is
		// inflated in onCreateView.
		Button btnGo = (Button) rootView.findViewById(R.id.btn_home_guide_go);
		btnGo.setOnClickListener(new HomeGoMainClick(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_home_three, null);
		bindButton();
		return rootView;
	}
}
