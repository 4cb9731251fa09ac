/*
 * Runs on MyUnionPay's background thread. It registers a PayResponseCallback on the activity's
 * helper, refills the shared stringMap with the current time and the serial number, and passes the
 * map with payUrl to helper.get.
 */
package cn.zendenia.traffic.pay;

import cn.zendenia.traffic.util.DateUtils;

class PayRequestTask implements Runnable{
	final MyUnionPay activity;
	
	PayRequestTask(MyUnionPay activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.helper.setCallback(new PayResponseCallback(this));
		
		//post参数
		activity.stringMap.clear();
		activity.stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		activity.stringMap.put("sn", activity.serialNumber);
		activity.helper.get(activity.payUrl, activity.stringMap, activity);
	}
}
