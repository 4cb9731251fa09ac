/*
 * Links the password dialog to the exchange. Confirm dismisses payDialog and calls submitExchange
 * with the entered password, the orderNo given at construction and the cursorIndex read at confirm
 * time. Cancel dismisses the dialog and shows a toast.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.dialog.DialogListener;
import cn.zendenia.traffic.util.ToastUtils;

class LiuLiangBiPayDialogListener implements DialogListener {
    final MyLiuLiangBi activity;
    private final String orderNo;

    LiuLiangBiPayDialogListener(MyLiuLiangBi activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onConfirm(String pwd) {
        this.activity.payDialog.dismiss();
        this.activity.submitExchange(pwd, this.orderNo, this.activity.cursorIndex);
    }

    @Override
    public void onCancel() {
        this.activity.payDialog.dismiss();
        ToastUtils.showToast(this.activity, "取消支付");
    }
}
