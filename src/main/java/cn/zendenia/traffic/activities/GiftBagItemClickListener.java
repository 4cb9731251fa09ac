/*
 * Toggles the checked state of the tapped row in the static MyGiftBag.checkStates map, then tells
 * the adapter to redraw the rows.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 礼包页面
 * 
 * 
 */
class GiftBagItemClickListener implements OnItemClickListener {
    final MyGiftBag bag;

    GiftBagItemClickListener(MyGiftBag bag) {
        this.bag = bag;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position,
            long id) {
        // A true entry becomes false and any other entry becomes true.
        if (MyGiftBag.checkStates.get(position)) {
            MyGiftBag.checkStates.put(position, false);
        } else {
            MyGiftBag.checkStates.put(position, true);
        }
        bag.adapter.notifyDataSetChanged();
    }
}
