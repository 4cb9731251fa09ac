/*
 * Lists gift packages with title, content and a day-precision date, plus a checkbox whose state is
 * read from a position-keyed map the caller hands in through setUpdateCallback.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyGiftBagBin;
import cn.zendenia.traffic.util.DateUtils;

import java.util.List;
import java.util.Map;

/**
 * 我的礼包 列表
 */
public class MyGitftRedAdapter extends CommonAdapter<MyGiftBagBin> {
	/**
	 * Held by reference from the caller; it must be set before the first row is bound and hold an
	 * entry for every shown position, since the Boolean is unboxed for setChecked.
	 */
	private Map<Integer, Boolean> checkStates;

	public MyGitftRedAdapter(Context context, List<MyGiftBagBin> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyGiftBagBin gift = listDatas.get(position);
		((TextView) viewHolder.getView(R.id.item_title)).setText(gift.getTitle());
		((TextView) viewHolder.getView(R.id.item_content)).setText(gift.getContent());
		((TextView) viewHolder.getView(R.id.place_time)).setText(DateUtils.formatTimestamp(gift.getDate(), "yyyy-MM-dd"));
		((CheckBox) viewHolder.getView(R.id.checkBox1)).setChecked(checkStates.get(position));
	}

	/**
	 * Stores the map itself, so later changes the caller makes to it show on the next bind.
	 */
	public void setUpdateCallback(Map<Integer, Boolean> checkStates) {
		this.checkStates = checkStates;
	}
}
