/*
 * Handles the reply to a ticket exchange request: on success it saves the new ticket count and
 * amount into the user table, resets the chosen tickets to just the trailing placeholder entry,
 * and opens MySubmittedSuccessfully with page set to 1.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import org.json.JSONObject;

class ExchangeRequestCallback implements ResultCallback{
	final MyExchange exchange;
		
	ExchangeRequestCallback(MyExchange exchange){
		this.exchange = exchange;
	}

		@Override
		public void Failure(String reason) {
			Log.e("流量劵兑换失败：", reason);
			ToastUtils.showToast(exchange, "兑换失败");
			
		}

		@Override
		public void Successful(String res) {
			Log.e("执行 兑换成功请求的结果：", res);
			if(new ResponseParser(exchange).handleResponseWithDialog(res, 0)){
				try {
					// The success toast is shown before parsing, so a parse error afterwards shows
					// a failure toast as well.
					ToastUtils.showToast(exchange, "兑换成功");
					JSONObject json = new JSONObject(res);
					// The body field is read as a string and parsed again as JSON holding ticket
					// and ticket_amount.
					String body = json.getString("body");
					JSONObject json2 = new JSONObject(body);
					String ticket = json2.getString("ticket");
					Integer ticketAmount = json2.getInt("ticket_amount");
					exchange.userTable.setTicket(ticket);
					exchange.userTable.setTicketAmount(ticketAmount);
					exchange.userManager.saveUserTable(exchange.userTable);
					exchange.ticketInfoView.setText("(" + ticket + " 张可用, 共"+ ticketAmount +"M)");
					//更新流量兑换成功后显示的优惠券数量
					if(exchange.selectedTickets!=null){
						exchange.selectedTickets.clear();
						// Keeps the placeholder entry last, which TicketItemClickListener treats
						// as the add-ticket item.
						exchange.selectedTickets.add(new MyTicketBin(1, 1, 1, "0", "0", 1, 1, 1));
						exchange.selectedTotal = 0;
						exchange.handler.sendMessage(exchange.handler.obtainMessage(0));
					}
					exchange.objectMap.put("page", 1);
					ActivityNavigator.startActivityWithExtras(exchange, MySubmittedSuccessfully.class, exchange.objectMap);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(exchange, "兑换失败");
				}
			}
		}
	 }
