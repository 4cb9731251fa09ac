/*
 * Takes the type chosen in a feedback selection and writes it onto MyFeedback's typeButton; a null
 * or empty choice leaves the button text as it was.
 */
package cn.zendenia.traffic.activities;

import android.text.TextUtils;

import cn.zendenia.traffic.dialog.FeedbackSelectListener;

/**意见及意见反馈页面
 *
 */
class FeedbackTextSetter implements FeedbackSelectListener {
    final MyFeedback feedback;

    FeedbackTextSetter(MyFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onSelected(String selected) {
        if (!TextUtils.isEmpty(selected)) {
            feedback.typeButton.setText(selected);
        }
    }
}
