/*
 * Receives messages from TrafficUrlMonitorTask on the Handler's thread and turns them into page
 * updates.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

/** Message 1 shows the traffic figures of TrafficUrlMonitorTask; message 2 asks for the reward. */
class TrafficUrlHandler extends Handler {
	final MyWebViewTrafficUrl page;

	TrafficUrlHandler(MyWebViewTrafficUrl trafficUrl) {
		page = trafficUrl;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Bundle data = msg.getData();
			// The three byte counts become readable sizes; a missing key reads as 0 and shows as 0
			// B.
			page.updateTrafficUi(Formatter.formatFileSize(page, data.getLong("traffic")),
					Formatter.formatFileSize(page, data.getLong("saved")),
					Formatter.formatFileSize(page, data.getLong("speed")));
		} else if (msg.what == 2) {
			// Message 2 carries no data, and any other code is ignored.
			page.requestReward();
		}
	}
}
