/*
 * Handles message 1 by counting the minutes between now and the service's lastTime and passing
 * that count to checkThreshold; other codes do nothing.
 */
package cn.zendenia.traffic.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.PersonalPreferences;

/**
 * 流量时间定时检查处理
 */
class TrafficReportHandler extends Handler {
	final MyWebViewTrafficService service;

	TrafficReportHandler(MyWebViewTrafficService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			String currentTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
			// Runs on every message 1, before and regardless of the time check.
			this.service.store = new PersonalPreferences(this.service);
			try {
				if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(this.service.lastTime)) {
					// A minutesBetween result that is not an integer throws here, and the catch
					// skips checkThreshold for this message.
					Integer period = Integer.parseInt(DateUtils.minutesBetween(currentTime, this.service.lastTime));
					this.service.checkThreshold(period, 0, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
	}
}
