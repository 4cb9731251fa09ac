/*
 * Refreshes the floating traffic window when message 1 arrives: the text shows the service's
 * lastTotalRx as a readable size per second, and the icon shows Wi-Fi or mobile data. Other
 * message codes are ignored. Message 1 is what TrafficUpdateRunnable sends to the service's
 * messageHandler after each sample.
 */
package cn.zendenia.traffic.service;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import cn.zendenia.traffic.R;

/**
 * 流量监控处理
 */
class TrafficMonitorHandler extends Handler {
	final TrafficMonitorService service;

	/**
	 * super() binds the handler to the Looper of the thread that creates it, so it must be built
	 * on a thread that has one.
	 */
	TrafficMonitorHandler(TrafficMonitorService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			try {
				// The network type picks the icon. Any value other than WIFI, NET or WAP shows the
				// no-network text instead of a rate.
				switch (TrafficMonitorService.getNetworkType(service.getApplicationContext())) {
				case TrafficMonitorService.WIFI: {
					service.floatWindow.rateText.setText(Formatter.formatFileSize(service, service.lastTotalRx) + "/S");
					service.floatWindow.networkIcon.setBackgroundDrawable(service.getResources().getDrawable(R.drawable.wifi));
					break;
				}
				case TrafficMonitorService.NET: {
					service.floatWindow.rateText.setText(Formatter.formatFileSize(service, service.lastTotalRx) + "/S");
					service.floatWindow.networkIcon.setBackgroundDrawable(service.getResources().getDrawable(R.drawable.gprs));
					break;
				}
				case TrafficMonitorService.WAP: {
					service.floatWindow.rateText.setText(Formatter.formatFileSize(service, service.lastTotalRx) + "/S");
					service.floatWindow.networkIcon.setBackgroundDrawable(service.getResources().getDrawable(R.drawable.gprs));
					break;
				}
				default: {
					service.floatWindow.rateText.setText("!NONET ");
					break;
				}
				}
			} catch (Exception e) {
				// Also catches the NullPointerException raised when floatWindow or its views are
				// not set yet, since FloatWindow fills rateText and networkIcon only in show().
				e.printStackTrace();
			}
		}
	}
}
