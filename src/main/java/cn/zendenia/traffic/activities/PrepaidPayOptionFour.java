/*
 * Pay option handler that calls MyOrderDetails.pay with the code 4 and the stored record's name,
 * money, coin and sn, plus the context and index. The clicked value i is ignored, so this class
 * always passes 4.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;

import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.dialog.ClickListener;

class PrepaidPayOptionFour implements ClickListener {
    final MyOrderDetails activity;
    private final Context context;
    private final int index;
    private final MyPrepaidRecordsBin record;

    PrepaidPayOptionFour(MyOrderDetails activity, Context context, int index, MyPrepaidRecordsBin record) {
        this.activity = activity;
        this.context = context;
        this.index = index;
        this.record = record;
    }

    @Override
    public void onClick(int i) {
        // The record's getters are read at click time, not at construction.
        this.activity.pay(this.context, this.index, 4, this.record.getName(), this.record.getMoney(), this.record.getCoin(), this.record.getSn());
    }
}
