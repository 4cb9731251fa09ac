/*
 * Shows one title per row from MySearchBean items.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MySearchBean;

import java.util.List;

/**
 * 活动页列表
 */
public class MySearchAdapter extends CommonAdapter<MySearchBean> {

	public MySearchAdapter(Context context, List<MySearchBean> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		TextView titleField = viewHolder.getView(R.id.search_item_title);
		// Only the title is bound; uri, img and id are left to the caller.
		titleField.setText(listDatas.get(position).getTitle());
	}
}
