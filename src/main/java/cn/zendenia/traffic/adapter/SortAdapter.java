/*
 * Shows contacts with name and phone and a letter header above the first row of each letter group.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.SortModel;

import java.util.List;

/**
 * 按拼音首字母分组的联系人列表，每组第一行显示字母
 */
public class SortAdapter extends CommonAdapter<SortModel> {

	public SortAdapter(Context context, List<SortModel> list) {
		super(context, list, R.layout.item_sort_contact);
	}

	public void updateListView(List<SortModel> list) {
		// Replaces the list reference rather than copying it, then rebinds all rows.
		this.listDatas = list;
		notifyDataSetChanged();
	}

	/**
	 * 该字母首次出现的位置，没有时为-1
	 */
	public int getPositionForSection(char section) {
		for (int i = 0; i < getCount(); i++) {
			// Compares only the first char of sortLetters, so each model needs a non-empty
			// sortLetters.
			if (listDatas.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		SortModel model = listDatas.get(position);
		TextView letter = viewHolder.getView(R.id.catalog);
		// The header shows only on the first row with that letter; with rows A, A, B it shows on 0
		// and 2. Rows of one letter must be contiguous, or later runs get no header.
		letter.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
		letter.setText(model.getSortLetters());
		((TextView) viewHolder.getView(R.id.title)).setText(model.getName());
		((TextView) viewHolder.getView(R.id.phone)).setText(model.getPhone());
	}
}
