/*
 * Shows a message in an AlertDialogBuilder dialog whose confirm button uses NoOpClickListener, so
 * the listener itself does nothing on tap.
 */
package cn.zendenia.traffic.dialog;

import android.content.Context;

public class MessageDialogs {
    public static void show(Context context, String message) {
        new AlertDialogBuilder(context)
                .builder()
                .setMessage(message)
                .setPositiveButton("确定", new NoOpClickListener())
                .show();
    }
}
