/*
 * Negative button listener for the order dialog built by OrderMessageCallback; its onClick has an
 * empty body.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;

class OrderCancelListener implements View.OnClickListener {
    final OrderMessageCallback parent;

    OrderCancelListener(OrderMessageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
    }
}
