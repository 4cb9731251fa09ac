/*
 * Button listener for the feedback thank-you dialog; a click finishes the MyFeedback activity held
 * by the owning FeedbackResultCallback.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.view.View.OnClickListener;

class FeedbackDialogClickListener implements OnClickListener {
	final FeedbackResultCallback parent;

	FeedbackDialogClickListener(FeedbackResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.feedback.finish();
	}
}
