/*
 * Shows each feedback type string in the feedback_type text view of its row.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;

import java.util.List;

/**
 * 反馈类型列表
 */
public class MyFeebackAdapter extends CommonAdapter<String> {

	/**
	 * FeedbackDialog passes 0 for the row layout; its rows are item_feedback.
	 */
	public MyFeebackAdapter(Context context, List<String> listDatas, int layoutItemId) {
		// Zero selects item_feedback. Any other id is used unchanged and must contain a
		// feedback_type view.
		super(context, listDatas, layoutItemId == 0 ? R.layout.item_feedback : layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		TextView typeField = viewHolder.getView(R.id.feedback_type);
		typeField.setText(listDatas.get(position));
	}
}
