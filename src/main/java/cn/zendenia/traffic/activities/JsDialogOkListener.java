/*
 * Click listener for the dialog shown by getJsDialog; its onClick takes no action of its own.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.view.View.OnClickListener;

class JsDialogOkListener implements OnClickListener {
    final GameWebJsBridge parent;

    JsDialogOkListener(GameWebJsBridge parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

    }
}
