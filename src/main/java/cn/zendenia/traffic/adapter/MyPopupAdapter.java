package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.util.DateUtils;

import java.util.List;
import java.util.Map;

public class MyPopupAdapter extends CommonAdapter<MyTicketBin> {

	public MyPopupAdapter(Context context, List<MyTicketBin> listDatas,
			int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {

		MyTicketBin myTicket = listDatas.get(position);
		TextView textSize = viewHolder.getView(R.id.popup_size);// 流量大小
		TextView textField = viewHolder.getView(R.id.popup_time);// 有效时间
		// Selection is looked up by ticket id as a String. An id missing from the map, or mapped
		// to false, shows as unselected. setCheckedMap must be called before the first bind, or the
		// map is null here.
		if (mapBoolean.containsKey(myTicket.getId() + "")) {
			if (mapBoolean.get(myTicket.getId() + "")) {
				textSize.setSelected(true);
			} else {
				textSize.setSelected(false);
			}
		} else {
			textSize.setSelected(false);
		}

		// The size is shown in megabytes, for example 100 becomes "100M".
		textSize.setText(myTicket.getSize() + "M");
		textField.setText(DateUtils.formatTimestamp(myTicket.getExpire(),
				"yyyy-MM-dd"));
	}

	private Map<String, Boolean> mapBoolean;

	/**
	 * Keeps the caller's map rather than a copy. Later changes to it show up on the next bind.
	 */
	public void setCheckedMap(Map<String, Boolean> booleans) {
		this.mapBoolean = booleans;
	}
}
