/*
 * Passes a chosen MyFlowValueBin to MyBuyTraffic's handler as what 2, so BuyTrafficHandler updates
 * the price views on the handler's thread.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.listeners.FlowValueListener;

class FlowValueCallback implements FlowValueListener {
    final MyBuyTraffic traffic;

    FlowValueCallback(MyBuyTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void onFlowValue(MyFlowValueBin bin) {
        this.traffic.handler.sendMessage(this.traffic.handler.obtainMessage(2, bin));
    }
}
