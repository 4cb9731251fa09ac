/*
 * Handles both EditDialog buttons by id. Confirm passes the field's current text to the dialog's
 * listener and then dismisses; cancel only dismisses.
 */
package cn.zendenia.traffic.dialog;

import android.view.View;

import cn.zendenia.traffic.R;

/**
 * dialog点击监听器
 */
class EditDialogClickListener implements View.OnClickListener {

    final EditDialog dialog;

    EditDialogClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.conformDialogBtn:
                // The listener is called before dismiss, while the field still holds the text.
                dialog.listener.onConfirm(String.valueOf(dialog.input.getText().toString()));
                dialog.dialog.dismiss();
                break;
            case R.id.concelDialogBtn:
                dialog.dialog.dismiss();
                break;
        }
    }

}
