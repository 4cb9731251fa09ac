/*
 * Receives the outcome of PayManager's password dialog. Cancel and confirm both dismiss the dialog
 * and clear the manager's reference to it. Confirm then forwards the type, tag and password to
 * bindPayKey.
 */
package cn.zendenia.traffic.util;

import android.util.Log;

import cn.zendenia.traffic.dialog.DialogListener;

class PasswordDialogListener implements DialogListener {
    private final int type;
    private final String tag;
    final PayManager payManager;

    PasswordDialogListener(PayManager payManager, int type, String tag) {
        this.payManager = payManager;

        this.type = type;
        this.tag = tag;
    }

    @Override
    public void onCancel() {
        this.payManager.dialog.dismiss();
        this.payManager.dialog = null;
    }

    @Override
    public void onConfirm(String password) {
        // Logs a fixed mask in place of the entered password.
        Log.e("输入密码提交订单：", "******");

        // The dialog is cleared before bindPayKey runs, so the manager holds no dialog reference
        // while that call proceeds.
        payManager.dialog.dismiss();
        this.payManager.dialog = null;

        payManager.bindPayKey(this.type + "", this.tag, password);
    }
}
