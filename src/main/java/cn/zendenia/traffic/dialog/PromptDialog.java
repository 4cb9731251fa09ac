/*
 * Shows a stored popup prompt and acts on it according to the login state read once in onCreate.
 * On creation it marks the popup read and shows its name if it has one. For a logged-in user it
 * sends the popup gift and labels the action button for viewing; otherwise the button leads to
 * login. Tapping the action button either opens the activity for the stored popup's type and
 * clears the popup, or opens the login screen, and it closes the dialog in both cases.
 */
package cn.zendenia.traffic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyGbi;
import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.activities.MyPreferentialJuan;
import cn.zendenia.traffic.activities.MyTrafficBi;
import cn.zendenia.traffic.activities.MyTrafficJuan;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.PopupManager;

public class PromptDialog extends Dialog implements
		android.view.View.OnClickListener {

	private int[] amounts = { 10, 20, 30, 40, 50, 60, 70 };
	private Context context;
	private String date;
	/**
	 * Read once in onCreate; logging in while the dialog is open does not change what the action
	 * button does.
	 */
	private boolean loggedIn;

	public PromptDialog(Context context, int id) {
		super(context, id);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			dismiss();
			break;

		case R.id.view_action:
			if (loggedIn) {
				// Types 1, 2, 3 and 5 each open their own activity; a missing popup or any other
				// type opens nothing, yet the popup is still cleared. The context must be an
				// Activity because of the casts.
				if (PopupManager.getStoredPopup(context, false) != null
						&& PopupManager.getStoredPopup(context, false).getType() == 1) {
					ActivityNavigator.startActivity((Activity) context, MyGbi.class);
				} else if (PopupManager.getStoredPopup(context, false) != null
						&& PopupManager.getStoredPopup(context, false).getType() == 2) {
					ActivityNavigator.startActivity((Activity) context, MyTrafficBi.class);
				} else if (PopupManager.getStoredPopup(context, false) != null
						&& PopupManager.getStoredPopup(context, false).getType() == 3) {
					ActivityNavigator.startActivity((Activity) context,
							MyTrafficJuan.class);
				} else if (PopupManager.getStoredPopup(context, false) != null
						&& PopupManager.getStoredPopup(context, false).getType() == 5) {
					ActivityNavigator.startActivity((Activity) context,
							MyPreferentialJuan.class);
				}
				PopupManager.clearStoredPopup(context);
			} else {
				Intent logIntent = new Intent();
				logIntent.setClass(context, MyLog.class);
				context.startActivity(logIntent);
			}
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the two buttons close the dialog, not a tap outside it.
		this.setCanceledOnTouchOutside(false);
		loggedIn = LoginDialogs.isLoggedIn(context);

		setContentView(R.layout.dialog_prompt);
		date = DateUtils.formatNow("yyyy-MM-dd");

		Button closeBtn = (Button) findViewById(R.id.btn_close);
		Button actionBtn = (Button) findViewById(R.id.view_action);
		TextView description = (TextView) findViewById(R.id.textView_description);

		// Marked read before the stored popup is looked up, and getStoredPopup is called again for
		// each check below.
		PopupManager.markPopupRead(context);
		if (PopupManager.getStoredPopup(context, false) != null
				&& !TextUtils
						.isEmpty(PopupManager.getStoredPopup(context, false)
								.getName())) {
			description.setText(PopupManager.getStoredPopup(context, false)
					.getName());
		}
		if (loggedIn) {
			// The gift is sent as soon as the dialog is created for a logged-in user, before any
			// button is tapped.
			PopupManager.sendPopupGift(context, 0);
			actionBtn.setText("去查看");
		} else {
			actionBtn.setText("登录领取");
		}

		closeBtn.setOnClickListener(this);
		actionBtn.setOnClickListener(this);
	}
}
