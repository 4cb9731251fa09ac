/*
 * Turns a tap in the flow-value list into a callback: it takes the entry at the tapped position
 * from the dialog's list, hands it to the dialog's listener and then closes the dialog.
 */
package cn.zendenia.traffic.dialog;

import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.bin.MyFlowValueBin;

class ChooseTrafficItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseTrafficDialog dialog;

    ChooseTrafficItemClickListener(ChooseTrafficDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFlowValueBin bin = dialog.flowValues.get(position);

        dialog.selectListener.onFlowValue(bin);
        dialog.dismiss();
    }

}
