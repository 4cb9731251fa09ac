/*
 * Loads the ticket list for the exchange screen, keeps only tickets whose getSelected() is 1,
 * totals their sizes against requiredSize in the summary, then appends the placeholder add entry
 * and refreshes the adapter.
 */
package cn.zendenia.traffic.activities;

import android.text.Html;

import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import java.util.LinkedList;

class TicketListCallback implements ResultCallback {
	private final int requiredSize;
	final MyExchange exchange;
	
	TicketListCallback(MyExchange exchange,int requiredSize){
		this.exchange = exchange;
		this.requiredSize = requiredSize;
	}

	public void Failure(String reason) {
		ToastUtils.showToast(exchange, "获取网络数据失败");
	}

	public void Successful(String res) {
		LinkedList<MyTicketBin> tickets = null;
		ResponseParser parser = new ResponseParser(exchange);
		if (parser.handleResponseWithDialog(res, 0)) {
			try {
				// 自选-----------------------就是从所有列表里面选出为1的就可以了
				tickets = parser.parseTicketList(res);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A failed parse or an empty list leaves the current selection and summary as they
			// were.
			if (tickets != null && tickets.size() > 0) {
				exchange.selectedTickets.clear();
				for (int i = 0; i < tickets.size(); i++) {
					if (tickets.get(i).getSelected() == 1) {
						exchange.selectedTickets.add(tickets.get(i));
					}
				}

				exchange.selectedTotal = 0;
				for (int i = 0; i < exchange.selectedTickets.size(); i++) {
					exchange.selectedTotal += exchange.selectedTickets.get(i).getSize();
				}
				exchange.summaryView.setText(Html.fromHtml("需选择   :  <font color='#58BF1F'>"+ requiredSize + "M</font>," +
	            		"已选   : <font color='#58BF1F'>" + exchange.selectedTotal + "M</fonr>"));
				// The placeholder is added after the total is summed, so its size never counts;
				// for example selected 100M and 200M tickets give 300M and a list of three
				// entries.
				exchange.selectedTickets.add(new MyTicketBin(1, 1, 1, "0", "0", 1, 1, 1));
				exchange.couponAdapter.notifyDataSetChanged();
			}
		}

	}
}
