/*
 * Click listener tied to MyPreferentialDetails; its onClick takes no action.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class PreferentialEmptyClickListener implements View.OnClickListener {
    final MyPreferentialDetails details;

    PreferentialEmptyClickListener(MyPreferentialDetails details) {
        this.details = details;
    }

    public void onClick(View v) {
    }
}
