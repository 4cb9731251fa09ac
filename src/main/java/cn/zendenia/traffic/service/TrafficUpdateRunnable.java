/*
 * Samples the device's byte counters and turns them into per-tick byte counts on the service. Each
 * counter is differenced against the value stored on the previous tick, and that stored value is
 * then replaced. The mobile-only pair runs first; the all-interface pair, when supported, then
 * overwrites lastTotalTx, lastTotal and lastTotalRx. Finally it asks messageHandler to redraw and
 * posts service.updater again after 1000 ms.
 */
package cn.zendenia.traffic.service;

import android.net.TrafficStats;

/**
 * 流量数据更新
 */
class TrafficUpdateRunnable implements Runnable {
	final TrafficMonitorService service;

	TrafficUpdateRunnable(TrafficMonitorService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		this.service.lastRxBytes = TrafficStats.getMobileRxBytes();
		this.service.lastTxBytes = TrafficStats.getMobileTxBytes();
		this.service.totalRx = TrafficStats.getTotalRxBytes();
		this.service.totalTx = TrafficStats.getTotalTxBytes();
		this.service.speedRx = this.service.totalRx;
		this.service.speedTx = this.service.totalTx;

		// TrafficStats returns -1 for an unsupported counter; this block runs if either mobile
		// counter is available. Example: stored mobileRx 5,000 and a new reading of 7,048 give
		// wifiRx 2,048 for this tick.
		if (this.service.lastRxBytes != -1 || this.service.lastTxBytes != -1) {
			this.service.wifiRx = this.service.lastRxBytes - this.service.mobileRx;
			this.service.mobileRx = this.service.lastRxBytes;
			this.service.wifiTx = this.service.lastTxBytes - this.service.mobileTx;
			this.service.mobileTx = this.service.lastTxBytes;
			// For a whole count the rounding gives back the same number: 2,048 becomes 204,800,
			// then 2,048.0f, then 2,048.
			this.service.wifiRx = ((long) (Math.round(this.service.wifiRx * 100.0) / 100f));
			this.service.wifiTx = ((long) (Math.round(this.service.wifiTx * 100.0) / 100f));
			this.service.lastTotalTx = this.service.wifiRx;
			this.service.lastTotal = this.service.wifiTx;
			// The float window shows lastTotalRx: this mobile sum, or the all-interface sum below
			// (which already holds the mobile bytes) where the totals are supported.
			this.service.lastTotalRx = (this.service.wifiRx + this.service.wifiTx);
		}
		if (this.service.speedRx != -1 || this.service.speedTx != -1) {
			// Same differencing over all interfaces, with mobileRxDelta and mobileTxDelta holding
			// the previous totals; if a stored previous value is still 0, the first delta is the
			// whole count since boot.
			this.service.lastMobileRx = (this.service.speedRx - this.service.mobileRxDelta);
			this.service.mobileRxDelta = this.service.speedRx;
			this.service.lastMobileTx = (this.service.speedTx - this.service.mobileTxDelta);
			this.service.mobileTxDelta = this.service.speedTx;

			this.service.lastMobileRx = ((long) (Math.round(this.service.lastMobileRx * 100.0) / 100f));
			this.service.lastMobileTx = ((long) (Math.round(this.service.lastMobileTx * 100.0) / 100f));
			this.service.lastTotalTx = this.service.lastMobileRx;
			this.service.lastTotal = this.service.lastMobileTx;
			this.service.lastTotalRx = (this.service.lastMobileRx + this.service.lastMobileTx);
		}

		this.service.messageHandler.sendMessage(this.service.messageHandler.obtainMessage(1));
		// Message 1 is queued before the next post, so the redraw reads the values set in this
		// run.
		this.service.handler.postDelayed(this.service.updater, 1000L);
	}
}
