/*
 * Click listener that does nothing, for buttons that need a listener but no action.
 */
package cn.zendenia.traffic.dialog;

import android.view.View;

/**
 * dialog点击监听器
 */
class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

}
