/*
 * Item listener for MyHasTraffic that opens MyExchange; position and id are not read, so every
 * item opens the same screen.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyExchange;
import cn.zendenia.traffic.util.ActivityNavigator;

class TrafficExchangeClick implements AdapterView.OnItemClickListener {
	final MyHasTraffic fragment;

	TrafficExchangeClick(MyHasTraffic traffic) {
		this.fragment = traffic;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActivityNavigator.startActivity(this.fragment.getActivity(),
				MyExchange.class);
	}
}
