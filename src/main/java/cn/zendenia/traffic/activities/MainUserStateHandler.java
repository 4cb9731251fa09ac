/*
 * Applies a user state posted as message 1 to the main screen. It stores the state, shows its
 * count on countBadge, toggles alertTab and publishes a non-empty notice. Other message codes are
 * ignored.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.bin.MyUserStateBead;

class MainUserStateHandler extends Handler {
    final MyMainActivity activity;

    MainUserStateHandler(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.userState = (MyUserStateBead) msg.obj;
                // msg.obj must be a MyUserStateBead. A count of 3 sets the badge text to 3 and
                // makes the badge visible.
                this.activity.countBadge.setText(String.valueOf(this.activity.userState.getCount()));
                if (this.activity.userState.getCount() > 0) {
                    this.activity.countBadge.setVisibility(View.VISIBLE);
                    // alertTab is shown whenever the count is positive, whatever the prefs flag
                    // holds.
                    if (this.activity.alertTab != null && !this.activity.alertTab.isShown()) {
                        this.activity.alertTab.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.activity.countBadge != null) {
                        this.activity.countBadge.setVisibility(View.INVISIBLE);
                    }
                    // With a count of 0, alertTab stays shown only when prefs holds
                    // configVersionKey as true. A null prefs hides it.
                    if (this.activity.prefs == null || !this.activity.prefs.getBoolean(ConfigKeys.configVersionKey)) {
                        if (this.activity.alertTab != null && this.activity.alertTab.isShown()) {
                            this.activity.alertTab.setVisibility(View.INVISIBLE);
                        }
                    } else if (!this.activity.alertTab.isShown()) {
                        this.activity.alertTab.setVisibility(View.VISIBLE);
                    }
                }
                String notice = this.activity.userState.getNotice();
                if (!TextUtils.isEmpty(notice)) {
                    // The notice is stored in the static announcement field before updateNotice
                    // runs, so updateNotice sees the new text. An empty or null notice keeps the
                    // previous one.
                    MyMainActivity.announcement = notice;
                    this.activity.updateNotice();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
