/*
 * Shows a titled dialog listing the given strings one per row, with a close control. onCreate sets
 * the layout before initViews, which needs those views to exist. initViews wraps each string in a
 * single-key map and feeds the maps to a SimpleAdapter, and tapping the close text dismisses the
 * dialog.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.zendenia.traffic.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContentDialog extends Dialog implements View.OnClickListener {

	private String title;
	private String[] contents;

	public ContentDialog(Context context, int id, String title,
			String[] contents) {
		super(context, id);
		this.title = title;
		this.contents = contents;
	}

	private void initViews() {

		TextView view_title = (TextView) findViewById(R.id.textView_title);
		TextView view_close = (TextView) findViewById(R.id.textView_close);

		view_title.setText(title);
		ListView content = (ListView) findViewById(R.id.trafficbin_listview);

		// Each row map holds one entry under "content", which SimpleAdapter copies into
		// textView_content. contents must be non-null; an empty array gives an empty list.
		List<Map<String, Object>> items = new LinkedList<Map<String, Object>>();
		for (int i = 0; i < contents.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("content", contents[i]);
			items.add(map);
		}

		String[] from = { "content" };
		int[] to = { R.id.textView_content };
		SimpleAdapter adapter = new SimpleAdapter(getContext(), items,
				R.layout.dialog_show_list_item, from, to);

		content.setAdapter(adapter);

		view_close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Only the close text registers this listener, so other ids are ignored.
		switch (v.getId()) {
		case R.id.textView_close:
			dismiss();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_content);
		initViews();
	}

}
