/*
 * Opens MyOrderGame for a tapped unfinished game order, passing the record, an orderJudge flag set
 * to true, and the record's index.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyOrderGame;
import cn.zendenia.traffic.bin.MyGameBead;
import cn.zendenia.traffic.util.ActivityNavigator;

class UnfinishedPrepaidRecordsGameItemClickListener implements AdapterView.OnItemClickListener {

    final MyUnfinishedPrepaidRecordsGame owner;

    UnfinishedPrepaidRecordsGameItemClickListener(MyUnfinishedPrepaidRecordsGame owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List rows are one ahead of records, so row 1 maps to records index 0, and the same
        // shifted index is sent as position.
        MyGameBead myPrepaidRecordsBin = (MyGameBead) owner.records.get(position - 1);
        Intent intent = new Intent(owner
                .getActivity(), MyOrderGame.class);
        intent.putExtra("myPrepaidRecordsBin", myPrepaidRecordsBin);
        intent.putExtra("orderJudge", true);
        intent.putExtra("position", position - 1);   //这个position是在移动的？？？
        ActivityNavigator.startActivity(owner.getActivity(), intent);
    }

}
