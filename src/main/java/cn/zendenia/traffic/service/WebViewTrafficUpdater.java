/*
 * Each run reads the mobile and all-interface byte counters and reports them to the static
 * listener of MyWebViewTrafficService. usedBytes is the mobile total since mobileBytesAtStart,
 * rxDelta and txDelta are this tick's mobile receive and send counts, and the third listener
 * argument is the all-interface count since the previous run. It also calls checkTrafficTime and
 * posts checkTask after 1000 ms while checkTask is set.
 */
package cn.zendenia.traffic.service;

import android.net.TrafficStats;

/* 流量数据监控 */
class WebViewTrafficUpdater implements Runnable {
	final MyWebViewTrafficService service;

	WebViewTrafficUpdater(MyWebViewTrafficService service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.service.baseRx = TrafficStats.getMobileRxBytes();
		this.service.baseTx = TrafficStats.getMobileTxBytes();

		long currentRx = this.service.baseRx;
		long currentTx = this.service.baseTx;
		long currentTotal = currentTx + currentRx;

		long currentRxTx = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
		// Example: mobileBytesAtStart 10,000 with mobile rx 12,000 and tx 3,000 gives usedBytes
		// 5,000.
		this.service.usedBytes = currentTotal - this.service.mobileBytesAtStart;
		this.service.rxDelta = currentRx - this.service.totalRxStart;
		this.service.txDelta = currentTx - this.service.totalTxStart;
		this.service.totalRxStart = currentRx;
		this.service.totalTxStart = currentTx;
		this.service.rxDelta = ((long) (Math.round(this.service.rxDelta * 100.0) / 100.0f));
		this.service.txDelta = ((long) (Math.round(this.service.txDelta * 100.0) / 100.0f));

		synchronized (this) {
			this.service.checkTrafficTime();
			// A negative usedBytes is reported with speed 0 but still passed through as the total.
			if (this.service.usedBytes > -1L) {
				if (MyWebViewTrafficService.listener != null) {
					MyWebViewTrafficService.listener.onTrafficUpdate(this.service.usedBytes, this.service.usedBytes,
							currentRxTx - this.service.mobileTxAtStart);
				}
			} else if (MyWebViewTrafficService.listener != null) {
				MyWebViewTrafficService.listener.onTrafficUpdate(0L, this.service.usedBytes,
						currentRxTx - this.service.mobileTxAtStart);
			}
			// Storing the reading after the callback makes the next third argument cover one tick:
			// readings 80,000 then 80,512 report 512.
			this.service.mobileTxAtStart = currentRxTx;
			// Nothing is posted when checkTask is null.
			if (this.service.checkTask != null) {
				this.service.handler.postDelayed(this.service.checkTask, 1000L);
			}
		}
	}
}
