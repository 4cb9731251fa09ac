/*
 * Closes the dialog held in the given builder's dialog field whenever the clicked view fires,
 * whatever its id.
 */
package cn.zendenia.traffic.dialog;

import android.view.View;

/**
 * dialog点击监听器
 */
class DismissClickListener implements View.OnClickListener {

    final AlertDialogBuilder builder;

    DismissClickListener(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }

}
