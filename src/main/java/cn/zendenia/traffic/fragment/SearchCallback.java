/*
 * Fills the search list from a successful response: the body is parsed into beans, cached in
 * preferences, appended to the owner's items and shown through a new adapter. A failed request
 * shows a toast, and so does any exception during that work.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MySearchAdapter;
import cn.zendenia.traffic.bin.MySearchBean;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import java.util.LinkedList;

class SearchCallback implements ResultCallback {

	final MySearch owner;

	SearchCallback(MySearch owner) {
		this.owner = owner;
	}

	@Override
	public void Failure(String error) {
		ToastUtils.showToast(owner.getActivity(), "获取活动页面失败");
	}

	@Override
	public void Successful(String info) {
		ResponseParser parser = new ResponseParser(owner.getActivity());
		// When handleResponse rejects the response, nothing else happens here.
		if (parser.handleResponse(info)) {
			try {
				LinkedList<MySearchBean> items = parser.parseSearchList(info);
				// The response is stored only after it has been parsed.
				owner.preferences.put("MySearchlistview", info, 3600);

				// The new items are appended to whatever the list already holds rather than
				// replacing it.
				owner.items.addAll(items);
				owner.adapter = new MySearchAdapter(owner.getActivity(),
						owner.items, R.layout.my_search_listview_item);
				owner.listView.setAdapter(owner.adapter);

			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(owner.getActivity(), "获取活动页面失败");
			}
		}
	}

}
