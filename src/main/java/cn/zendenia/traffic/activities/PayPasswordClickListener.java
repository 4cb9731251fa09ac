/*
 * Click listener that opens the MyPayPassword screen from the exchange screen through an explicit
 * intent carrying no extras.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;

class PayPasswordClickListener implements View.OnClickListener{
	final MyExchange exchange;
	
	PayPasswordClickListener(MyExchange exchange){
		this.exchange = exchange;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(exchange, MyPayPassword.class);
		exchange.startActivity(intent);
	}
}
