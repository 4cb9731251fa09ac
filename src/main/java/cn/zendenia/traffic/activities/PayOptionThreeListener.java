/*
 * Click handler for one payment choice in MyOrderGame. onClick ignores the clicked position and
 * calls pay with the fixed option 3, the stored order index, and the name, money, coin and sn read
 * from gameBead at click time.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;

import cn.zendenia.traffic.bin.MyGameBead;
import cn.zendenia.traffic.dialog.ClickListener;

class PayOptionThreeListener implements ClickListener {
    private final Context context;

    private final int index;

    final MyOrderGame activity;

    private final MyGameBead gameBead;

    PayOptionThreeListener(MyOrderGame activity, Context context, int index, MyGameBead gameBead) {
        this.activity = activity;
        this.context = context;
        this.index = index;
        this.gameBead = gameBead;
    }

    /**
     * The option number is the only difference from the sibling PayOption listeners, which pass 1,
     * 2 and 4.
     */
    public void onClick(int position) {
        this.activity.pay(this.context, this.index, 3, this.gameBead.getName(), this.gameBead.getMoney(),
                this.gameBead.getCoin(), this.gameBead.getSn());
    }
}
