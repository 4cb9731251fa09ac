/*
 * Fills prepaid record rows from MyPrepaidRecordsBin items with the name, the build date, and the
 * state and payment type as display text taken from DisplayLabels.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.DisplayLabels;

import java.util.List;

/**
 * 充值记录布署
 *
 */
public class MyPrepaidRecordsAdapter extends CommonAdapter<MyPrepaidRecordsBin> {

    public MyPrepaidRecordsAdapter(Context context, List<MyPrepaidRecordsBin> listDatas, int layoutItemId) {
        super(context, listDatas, layoutItemId);
    }

    @Override
    protected void fillData(ViewHolder viewHolder, int position) {
        MyPrepaidRecordsBin bin = listDatas.get(position);
        TextView nameField = viewHolder.getView(R.id.mymoonlist24);// 名称
        TextView dateField = viewHolder.getView(R.id.record_date);// 时间
        TextView orderField = viewHolder.getView(R.id.record_order);
        TextView payField = viewHolder.getView(R.id.record_pay);// 支付类型
        nameField.setText(bin.getName());
        // The pattern has no year, so records from different years with the same day and time look
        // identical.
        dateField.setText(DateUtils.formatTimestamp(bin.getBuild_date(), "MM月dd日 HH:mm:ss"));
        // State and pay type codes go through DisplayLabels instead of being shown raw.
        orderField.setText(DisplayLabels.orderStatusName(bin.getState()));
        payField.setText(DisplayLabels.payMethodName(bin.getPay_type()));

    }

}
