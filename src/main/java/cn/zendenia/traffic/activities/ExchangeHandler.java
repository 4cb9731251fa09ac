/*
 * Applies UI updates to the exchange screen on the handler's thread, chosen by message code: 0
 * refreshes the coupon list and summary, 6 shows the picked contact, and 7 applies a chosen flow
 * value and reloads matching tickets.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.util.PhoneFormatter;

class ExchangeHandler extends Handler {
	final MyExchange exchange;
	
	ExchangeHandler(MyExchange exchange){
		this.exchange = exchange;
	}
	
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The summary shows the required amount and the selected total, both in M, for
                // example 500M needed and 300M chosen.
                exchange.couponAdapter.notifyDataSetChanged();
                exchange.summaryView.setText(Html.fromHtml("需选择   :  <font color='#58BF1F'>"+exchange.exchangeAmount + "M</font>," +
                		"已选   : <font color='#58BF1F'>" + exchange.selectedTotal + "M</fonr>"));
                break;
            case 6:
                try {
					// An 11-character number goes through PhoneFormatter; any other length is
					// shown as stored, and the contact name is shown either way.
					if(exchange.contactPhone.length()==11){
						String phone = PhoneFormatter.formatPhone(exchange.contactPhone);
						exchange.phoneEdit.setText(phone);
						exchange.hintView.setText(exchange.contactName);
					}else{
						exchange.phoneEdit.setText(exchange.contactPhone);
						exchange.hintView.setText(exchange.contactName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
            case 7:
            	int operatortype = exchange.getOperatorType(exchange.operatorView.getText().toString().trim());
            	// msg.obj must be a MyFlowValueBin, as FlowValueCallback sends; cost is divided by
            	// 100.0, so 1500 shows as ￥15.0.
            	exchange.selectedFlowValue = (MyFlowValueBin) msg.obj;
                exchange.originalPriceView.setText("￥" + exchange.selectedFlowValue.getCost() / 100.0);
                exchange.selectTicketButton.setText(exchange.selectedFlowValue.getExpire()+"");
				exchange.sendCodeView.setText(Html.fromHtml(exchange.selectedFlowValue.getName()));
                exchange.exchangeAmount = exchange.selectedFlowValue.getSize();
                exchange.loadTicketLibrary(operatortype, exchange.exchangeAmount);
                break;
        }
    }

}
