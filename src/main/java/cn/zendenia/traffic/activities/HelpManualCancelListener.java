/*
 * Click listener for the contact dialog's cancel button; its onClick takes no action of its own.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.view.View.OnClickListener;

class HelpManualCancelListener implements OnClickListener {
    final HelpManualItemClickListener parent;

    HelpManualCancelListener(HelpManualItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

    }
}
