/*
 * Opens MyOrderDetails for a tapped row of MyCompletePrepaidRecords, passing the record, an
 * orderJudge of false and the record's index.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyOrderDetails;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.util.ActivityNavigator;

class CompletePrepaidItemClickListener implements AdapterView.OnItemClickListener {
    final MyCompletePrepaidRecords myCompletePrepaidRecords;

    CompletePrepaidItemClickListener(
            MyCompletePrepaidRecords mycompleteprepaidrecords) {
        myCompletePrepaidRecords = mycompleteprepaidrecords;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The click position is one ahead of the records index: a tap at position 3 reads
        // records.get(2), and position 0 would ask for index -1.
        MyPrepaidRecordsBin prepaidrecordsbin = (MyPrepaidRecordsBin) myCompletePrepaidRecords.records
                .get(i - 1);
        Intent intent = new Intent(myCompletePrepaidRecords.getActivity(),
                MyOrderDetails.class);
        intent.putExtra("myPrepaidRecordsBin", prepaidrecordsbin);
        intent.putExtra("orderJudge", false);
        // The shifted index, not the raw click position, is what travels as position.
        intent.putExtra("position", i - 1);
        ActivityNavigator.startActivity(myCompletePrepaidRecords.getActivity(),
                intent);
    }
}
