/*
 * Builds a centred alert dialog. builder() inflates the view and creates the Dialog, and the
 * setters fill in the title, message and buttons while recording which ones were set. show() then
 * hides whatever was not set. builder() must come first, since every setter writes to views or to
 * the Dialog it creates, and calling a setter before it throws a NullPointerException.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.zendenia.traffic.R;

/**
 * 仿iOS的提示框：new AlertDialogBuilder(context).builder().setTitle(..).setMessage(..)
 * .setPositiveButton(..).setNegativeButton(..).show()。点击按钮先执行它的监听器，再关闭对话框。
 */
public class AlertDialogBuilder {
	private Context context;
	/**
	 * Made by builder(), so it exists before any button can be clicked.
	 */
	public Dialog dialog;
	private TextView titleView;
	private TextView messageView;
	private Button negativeButton;
	private Button positiveButton;
	private View buttonLine;
	/**
	 * These flags are read only by show(). Each setter turns its flag on, and nothing turns one
	 * off.
	 */
	private boolean showTitle = false;
	private boolean showMessage = false;
	private boolean showPositive = false;
	private boolean showNegative = false;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public AlertDialogBuilder builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		buttonLine = view.findViewById(R.id.img_line);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 85% of the screen width, e.g. 918 px on a 1080 px wide screen.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
		window.setAttributes(params);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		showTitle = true;
		titleView.setText(title);
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		showMessage = true;
		messageView.setText(message);
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		showPositive = true;
		// Calling this twice rebinds the same button, and the last text and listener win.
		bind(positiveButton, text, listener);
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		showNegative = true;
		bind(negativeButton, text, listener);
		return this;
	}

	/** The button runs its listener, then closes the dialog. */
	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the button then just closes the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog is still showing while the listener runs, and it closes afterwards.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows the parts that were set. With no button set, a single 确定 closes the dialog.
	 */
	public void show() {
		titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		messageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
		// Setting showPositive here makes the visibility step below show that button. The flag
		// stays set, so a second show() skips this branch and keeps the same handler.
		if (!showPositive && !showNegative) {
			positiveButton.setText("确定");
			positiveButton.setOnClickListener(new DismissClickListener(this));
			showPositive = true;
		}
		positiveButton.setVisibility(showPositive ? View.VISIBLE : View.GONE);
		negativeButton.setVisibility(showNegative ? View.VISIBLE : View.GONE);
		// The divider only separates two buttons, so it is visible only when both buttons are.
		buttonLine.setVisibility(showPositive && showNegative ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	public boolean isShowing() {
		// Returns false before builder() has created the dialog, instead of throwing.
		return dialog != null && dialog.isShowing();
	}
}
