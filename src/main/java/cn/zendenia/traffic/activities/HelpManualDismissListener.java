/*
 * Click listener tied to MyHelpManual whose onClick takes no action of its own.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.view.View.OnClickListener;

class HelpManualDismissListener implements OnClickListener {
    final MyHelpManual manual;

    HelpManualDismissListener(MyHelpManual manual) {
        this.manual = manual;
    }

    @Override
    public void onClick(View v) {

    }
}
