/*
 * Shows a title-and-message alert whose positive button opens the MyLog activity and whose
 * negative button has a no-op listener. Login state is read as whether SessionPrefs holds a
 * non-empty token.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.dialog.AlertDialogBuilder;

public class LoginDialogs {
    public static void showLoginDialog(Context context, String title, String message) {
        new AlertDialogBuilder(context).builder().setTitle(title).setMessage(message).setPositiveButton("登录", new OpenLogClickListener(context)).setNegativeButton("取消", new CancelClickListener()).show();
    }


    public static boolean isLoggedIn(Context context) {
        SessionPrefs prefs = new SessionPrefs(context);
        return prefs.hasToken();
    }
}
