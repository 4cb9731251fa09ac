/*
 * Shows each home block as its title plus a text body built from its items, one "title  note" line
 * per item.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyHomeBlock;
import cn.zendenia.traffic.bin.MyHomeListBlock;

import java.util.List;

/**
 * 首页列表块：块标题与其下的运营项
 */
public class MyHomeLisetAdapter extends CommonAdapter<MyHomeListBlock> {

	public MyHomeLisetAdapter(Context context, List<MyHomeListBlock> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyHomeListBlock block = listDatas.get(position);
		TextView titleField = viewHolder.getView(R.id.home_list_title);
		TextView contentField = viewHolder.getView(R.id.home_list_content);
		titleField.setText(block.getTitle());
		StringBuilder content = new StringBuilder();
		// A null item list leaves the body empty instead of failing.
		if (block.getData() != null) {
			for (MyHomeBlock item : block.getData()) {
				content.append(item.getTitle()).append("  ").append(item.getNote()).append("\n");
			}
		}
		// Trim drops the last newline, e.g. items A/x and B/y give "A  x\nB  y".
		contentField.setText(content.toString().trim());
	}
}
