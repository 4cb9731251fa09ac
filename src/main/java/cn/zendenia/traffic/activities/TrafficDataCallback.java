/*
 * Handles a ticket page reply for MyTrafficQuer. isHeaderIdle false means a refresh from page 1 is
 * running, and isFooterIdle false means a next-page load is running. The reply is appended to or
 * replaces the tickets accordingly, and a message code is posted to the activity's handler.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import java.util.LinkedList;

class TrafficDataCallback implements ResultCallback {
	final MyTrafficQuer activity;

	TrafficDataCallback(MyTrafficQuer activity) {
		this.activity = activity;
	}

	@Override
	public void Failure(String s) {
		ToastUtils.showToast(activity, "获取网络数据失败");
		// A failed page load rolls page back, so the same page is asked for next time. For
		// example, page 3 goes back to 2, and the next load increments it to 3 again.
		if (!activity.isFooterIdle) {
			--activity.page;
		}
		activity.stopRefresh();
	}

	@Override
	public void Successful(final String s) {
		Log.e("流量劵可以使用的数据：", s);
		ResponseParser parser = new ResponseParser(activity);
		if (parser.handleResponse(s)) {
			try {
				LinkedList<MyTicketBin> ticketBinList = parser.parseTicketList(s);
				if (ticketBinList != null && ticketBinList.size() > 0) {
					// With no refresh running, the page is appended: code 0 is sent if a page load
					// was running, and code 2 otherwise. During a refresh the list is replaced and
					// code 1 is sent.
					if (activity.isHeaderIdle) {
						activity.tickets.addAll(ticketBinList);
						if (activity.isFooterIdle) {
							activity.handler.sendMessage(activity.handler.obtainMessage(2));
						} else {
							activity.handler.sendMessage(activity.handler.obtainMessage(0));
						}

					} else {
						activity.tickets.clear();
						activity.tickets.addAll(ticketBinList);
						activity.handler.sendMessage(activity.handler.obtainMessage(1));
					}
				} else {
					// An empty page during a page load undoes the page increment.
					if (!activity.isFooterIdle) {
						--activity.page;
					}
				}
				// stopRefresh is called on every path, including parse errors and rejected
				// replies.
				activity.stopRefresh();
			} catch (Exception e) {
				e.printStackTrace();
				activity.stopRefresh();
			}
		} else {
			activity.stopRefresh();
		}
	}
}
