/*
 * Forwards each received flow value to the activity's handler as message 7, with the value as obj,
 * so the work moves onto the handler's thread.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.listeners.FlowValueListener;

class FlowValueUpdateListener implements FlowValueListener {
    final MyLiuLiangBi activity;

    FlowValueUpdateListener(MyLiuLiangBi activity) {
        this.activity = activity;
    }

    @Override
    public void onFlowValue(MyFlowValueBin flowValueBin) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7, flowValueBin));
    }
}
