package cn.zendenia.traffic.service;

/** 流量数据监控-回调 **/
public interface TrafficCallback {
	/**
	 * 流量信息
	 */
	public void onTrafficUpdate(long speed, long total, long current);
}
