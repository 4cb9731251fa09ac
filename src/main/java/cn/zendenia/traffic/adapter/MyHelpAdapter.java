/*
 * Shows one help topic title per row from the bound MyHelpManualBead list.
 */
package cn.zendenia.traffic.adapter;

import android.app.Activity;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyHelpManualBead;

import java.util.List;

/**
 * 帮助手册列表
 */
public class MyHelpAdapter extends CommonAdapter<MyHelpManualBead> {

	public MyHelpAdapter(Activity context, List<MyHelpManualBead> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		TextView titleField = viewHolder.getView(R.id.help_item_title);
		// Only the title is shown; the id stays in the bean for the caller.
		titleField.setText(listDatas.get(position).getTitle());
	}
}
