/*
 * Wraps a given view in a Dialog with no title and a transparent background, sized to 85% of the
 * screen width, and exposes only show and dismiss. Back and outside taps can't close it, so the
 * hosted view's buttons must lead to dismiss().
 */
package cn.zendenia.traffic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示一个View（支付密码框）的对话框
 */
public class DialogWidget {
	private Dialog dialog;

	public DialogWidget(Activity activity, View view) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = window.getAttributes();
		// For example, a 1080 px wide screen gives a 918 px dialog.
		params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
		window.setAttributes(params);
		// Closed only through the view's own buttons.
		dialog.setCancelable(false);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
