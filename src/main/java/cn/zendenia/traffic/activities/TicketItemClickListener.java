/*
 * Handles taps on the exchange screen's ticket list, where the last entry is the placeholder add
 * item and every other entry is a chosen ticket.
 */
package cn.zendenia.traffic.activities;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.util.ActivityNavigator;

class TicketItemClickListener implements AdapterView.OnItemClickListener {
	final MyExchange exchange;
	
	TicketItemClickListener(MyExchange exchange){
		this.exchange = exchange;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 添加优惠券, 返回本选中优惠券的页面
		if (position == exchange.selectedTickets.size() - 1) {
			// Extras are cleared first; operator and total are added only with an 11-digit phone
			// (spaces removed) and a chosen flow value, then MyTrafficQuer opens.
			exchange.objectMap.clear();
			if(exchange.phoneEdit.getText().toString().replaceAll(" ", "").trim().length() ==11 && exchange.selectedFlowValue!=null){
				int operatortype = exchange.getOperatorType(exchange.operatorView.getText().toString().trim());
				exchange.objectMap.put("operators", operatortype);
				exchange.objectMap.put("total", exchange.selectedFlowValue.getSize());
			}
			exchange.objectMap.put("title", "选择流量劵");
			exchange.objectMap.put("logo", "llj");
			ActivityNavigator.startActivityWithExtras(exchange.activity, MyTrafficQuer.class, exchange.objectMap);
		} else {
			// 删除优惠券
			exchange.selectedTotal -= exchange.selectedTickets.get(position).getSize();
			// The size is subtracted before removal, since afterwards the index points at another
			// entry; for example 300M selected minus a 100M ticket leaves 200M.
			exchange.selectedTickets.remove(position);
			exchange.summaryView.setText(Html.fromHtml("需选择   :  <font color='#58BF1F'>"+exchange.exchangeAmount + "M</font>," +
            		"已选   : <font color='#58BF1F'>" + exchange.selectedTotal + "M</fonr>"));
			exchange.handler.sendMessage(exchange.handler.obtainMessage(0));
		}
	}
	
	
}
