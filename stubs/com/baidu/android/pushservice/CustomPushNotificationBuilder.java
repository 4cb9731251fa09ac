// Stand-in for the Baidu push SDK (not served): the notification style; no push comes here, so the setters do nothing.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
    }

    public void setLayoutDrawable(int drawableId) {
    }

    public void setNotificationDefaults(int defaults) {
    }

    public void setNotificationFlags(int flags) {
    }

    public void setNotificationSound(String soundUri) {
    }

    public void setStatusbarIcon(int iconId) {
    }
}
