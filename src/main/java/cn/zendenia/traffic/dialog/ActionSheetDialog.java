/*
 * Builds a list dialog anchored to the bottom of the screen. builder() inflates the layout and
 * creates the Dialog, the setters configure it, addSheetItem queues items, and show() turns the
 * queue into rows. builder() must run first, because setTitle, setCancelable and
 * setCanceledOnTouchOutside use the views and the Dialog it creates. Rows are built only in
 * show(), which clears the content layout first, so a second show() redraws the same list.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿iOS的底部选择框：标题、一列选项和"取消"。点击选项先关闭对话框，再调用它的ClickListener。
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private LinearLayout contentLayout;
	private boolean showTitle = false;
	/**
	 * Items kept in insertion order; each item's position plus one is the number handed to its
	 * listener.
	 */
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
		TextView cancelView = (TextView) view.findViewById(R.id.txt_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// The transparent window background lets the inflated layout's own shape show instead of
		// the default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Bottom gravity together with the MATCH_PARENT width below pins the sheet across the full
		// bottom edge of the screen.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// Without this call, show() hides the title view.
		showTitle = true;
		titleView.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Items are numbered from 1 in the order added; that number is passed to the listener.
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, ClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		// Removes the rows of any earlier show(), so repeated shows don't stack duplicate rows.
		contentLayout.removeAllViews();
		// Row height is 45 dp converted to pixels; at density 3.0 that is 135 px.
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 1; i <= sheetItemList.size(); i++) {
			// Copied into a final local so each click handler keeps its own 1-based number; the
			// third item passes 3.
			final int index = i;
			final SheetItem sheetItem = sheetItemList.get(i - 1);
			// A thin line above each item.
			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#C6C6C6"));
			// The divider is 1 px high at any density.
			contentLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet is already closed by the time the item's listener runs.
					dialog.dismiss();
					sheetItem.itemClickListener.onClick(index);
				}
			});
			contentLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density)));
		}
		dialog.show();
	}

	class SheetItem {
		String name;
		ClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color, ClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		/**
		 * The only colour. Its name is a hex string that show() passes to Color.parseColor.
		 */
		Blue("#037BFF");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
