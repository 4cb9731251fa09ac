/*
 * Opens MyOrderDetails for a tapped unfinished prepaid order, passing the record, orderJudge set
 * to true, and the record's index.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyOrderDetails;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.util.ActivityNavigator;

class UnfinishedPrepaidRecordsItemClickListener implements AdapterView.OnItemClickListener {

    final MyUnfinishedPrepaidRecords owner;

    UnfinishedPrepaidRecordsItemClickListener(MyUnfinishedPrepaidRecords owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are shifted by one from items, so row 1 is items index 0, and that shifted index is
        // also passed as position.
        MyPrepaidRecordsBin myPrepaidRecordsBin = (MyPrepaidRecordsBin) owner.items.get(position - 1);
        Intent intent = new Intent(owner
                .getActivity(), MyOrderDetails.class);
        intent.putExtra("myPrepaidRecordsBin", myPrepaidRecordsBin);
        intent.putExtra("orderJudge", true);
        intent.putExtra("position", position - 1);   //这个position是在移动的？？？
        ActivityNavigator.startActivity(owner.getActivity(), intent);
    }

}
