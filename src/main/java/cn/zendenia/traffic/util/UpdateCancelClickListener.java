/*
 * Click handler for the update dialog's cancel button: it kills the app's own process when the
 * owner's exitOnCancel is set, and otherwise does nothing.
 */
package cn.zendenia.traffic.util;

import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
    final UpdateDialogHelper owner;

    UpdateCancelClickListener(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The flag is read at click time, so a change made after construction still takes effect.
        if (owner.exitOnCancel) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
