/*
 * Click handler with an empty body, so a click on its view triggers no action of its own.
 */
package cn.zendenia.traffic.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {

    }
}
