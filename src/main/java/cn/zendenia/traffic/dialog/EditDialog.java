/*
 * Shows a centered text-input dialog with a title, a prefilled field and cancel and confirm
 * buttons, reporting the confirmed text to a TextResultListener. show inflates the layout and
 * shows the AlertDialog. It then makes the window focusable for the keyboard, sizes it and
 * installs the layout. Both buttons share one EditDialogClickListener, which reads input, listener
 * and dialog from this object.
 */
package cn.zendenia.traffic.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendenia.traffic.R;

public class EditDialog {
	private String title;
	private Context context;
	/**
	 * Created anew by each show call; the click listener dismisses whichever one is current.
	 */
	AlertDialog dialog;
	private String initialText;
	private TextView titleView;
	EditText input;

	public EditDialog(Context context, String title, String initialText,
                      TextResultListener listener) {
		this.context = context;
		this.title = title;
		this.initialText = initialText;
		this.listener = listener;
	}

	TextResultListener listener;


	public void show() {
		LayoutInflater inflater = LayoutInflater.from(context);
		@SuppressWarnings("static-access")
		View dialog_layout = inflater.from(context).inflate(
				R.layout.dialog_edit, null);
		dialog = new AlertDialog.Builder(context).create();

		titleView = (TextView) dialog_layout.findViewById(R.id.title);
		input = (EditText) dialog_layout.findViewById(R.id.content);
		
		Button cancelButton = (Button) dialog_layout
				.findViewById(R.id.concelDialogBtn);
		Button conformButton = (Button) dialog_layout
				.findViewById(R.id.conformDialogBtn);

		titleView.setText(title);
		input.setText(initialText);

		cancelButton.setText("取消");
		conformButton.setText("确定");

		// The dialog is shown before its window content is replaced, since AlertDialog installs
		// its own layout when first shown and would overwrite a view set earlier.
		dialog.show();

		// 解除对话框的 FLAG_NOT_FOCUSABLE 和 FLAG_ALT_FOCUSABLE_IM 标志，这样才能用到对话框的EditText
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// 设置对话框的位置、大小
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 布局参数
		params.gravity = Gravity.CENTER; // 显示屏幕的中心处

		// 获取屏幕尺寸
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// On a 1080 x 1920 screen this gives 864 x 441 pixels, the int cast dropping the fraction
		// of 441.6.
		params.width = (int) (metrics.widthPixels * 0.8);
		params.height = (int) (metrics.heightPixels * 0.23);

		dialog.getWindow().setAttributes(params);

		// 设置内容视图
		dialog.getWindow().setContentView(dialog_layout);

		cancelButton.setOnClickListener(clickListener);
		conformButton.setOnClickListener(clickListener);
	}

	/**
	 * Initialized with this at construction, so it exists before show wires the buttons.
	 */
	private android.view.View.OnClickListener clickListener = new EditDialogClickListener(
			this);
}
