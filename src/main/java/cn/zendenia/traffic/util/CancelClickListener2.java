package cn.zendenia.traffic.util;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final UpdateDialogHelper owner;

    CancelClickListener2(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.exitOnCancel) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
