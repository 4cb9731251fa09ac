/*
 * Lists feedback topics and reports the one tapped. onCreate sets the layout, binds the list view,
 * then attaches a MyFeebackAdapter over items and a FeedbackItemClickListener. That listener reads
 * items and listener straight from this dialog and dismisses it after the callback.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyFeebackAdapter;

import java.util.List;

/**
 * 选择反馈问题
 */
public class FeedbackDialog extends Dialog {

	private Context context;
	List<String> items;
	private ListView listView;
	FeedbackSelectListener listener;

	public FeedbackDialog(Context context, int id, List<String> itembins,
                          FeedbackSelectListener listener) {
		super(context, id);
		this.context = context;
		items = itembins;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_feedbackquestion);
		bindViews();

		MyFeebackAdapter adapter = new MyFeebackAdapter(context, items,
				0);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new FeedbackItemClickListener(this));
	}

	/**
	 * 绑定页面元素
	 */
	private void bindViews() {
		// Must run after setContentView, since the view is looked up in the dialog's layout.
		listView = (ListView) findViewById(R.id.trafficbin_listview);
	}

}
