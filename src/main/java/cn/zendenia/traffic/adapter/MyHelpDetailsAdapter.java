/*
 * Shows help questions whose answers expand on tap; the open state per position lives in the
 * static MyHelpDetails.checkStates map, so it is shared with that class and outlives this adapter.
 * A tap flips that entry and reports the new state through updateCallback, which must be set
 * before any row is tapped.
 */
package cn.zendenia.traffic.adapter;

import android.view.View;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyHelpDetails;
import cn.zendenia.traffic.bin.MyHelpDetailsBin;
import cn.zendenia.traffic.listeners.UpdateCallback;

import java.util.List;

/**
 * 帮助详情：问题一行，点开后显示答案（展开状态在MyHelpDetails.checkStates）
 */
public class MyHelpDetailsAdapter extends CommonAdapter<MyHelpDetailsBin> {

	/**
	 * Receives (position, 1 or 0) after each toggle.
	 */
	UpdateCallback updateCallback;

	public MyHelpDetailsAdapter(MyHelpDetails context, List<MyHelpDetailsBin> listDatas) {
		super(context, listDatas, R.layout.my_help_detailis_item);
	}

	public void setUpdateCallback(UpdateCallback updateCallback) {
		this.updateCallback = updateCallback;
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyHelpDetailsBin bin = listDatas.get(position);
		TextView titleField = viewHolder.getView(R.id.help_details_title);
		TextView contentField = viewHolder.getView(R.id.help_details_content);
		titleField.setText(bin.getTitle());
		contentField.setText(bin.getContent());
		Boolean open = MyHelpDetails.checkStates.get(position);
		// A missing entry counts as closed.
		contentField.setVisibility(open != null && open ? View.VISIBLE : View.GONE);
		// A new listener is set on every bind so a recycled row toggles the position it now shows.
		viewHolder.getConvertView().setOnClickListener(new ToggleListener(position));
	}

	class ToggleListener implements View.OnClickListener {
		private final int position;

		ToggleListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Boolean open = MyHelpDetails.checkStates.get(position);
			// Null or false become true and true becomes false; e.g. the first tap on row 2 stores
			// true and sends (2, 1).
			boolean nowOpen = open == null || !open;
			MyHelpDetails.checkStates.put(position, nowOpen);
			// The adapter does not redraw itself here, so the callback is where the list gets
			// refreshed.
			updateCallback.onDataChanged(position, nowOpen ? 1 : 0);
		}
	}
}
