/*
 * Forwards a chosen flow value to the exchange screen's handler as message 7 with the bean as obj,
 * so the UI update runs on the handler.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.listeners.FlowValueListener;

class FlowValueCallback implements FlowValueListener {
	final MyExchange exchange;
	
	FlowValueCallback(MyExchange exchange){
		this.exchange = exchange;
	}
	
	@Override
	public void onFlowValue(MyFlowValueBin flowValue){
		exchange.handler.sendMessage(exchange.handler.obtainMessage(7, flowValue));
	}
}
