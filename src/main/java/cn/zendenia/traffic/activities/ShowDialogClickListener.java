/*
 * Each click builds a fresh pay dialog around the password view for its product id and stores it
 * in exchange.payDialog, where PayDialogListener dismisses it.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import cn.zendenia.traffic.dialog.DialogWidget;

class ShowDialogClickListener implements View.OnClickListener{
	
	private final String productId;
	final MyExchange exchange;
	
	ShowDialogClickListener(MyExchange exchange,String productId){
		this.exchange = exchange;
		this.productId = productId;
	}

	@Override
	public void onClick(View v) {
		exchange.payDialog = new DialogWidget(exchange, exchange.getPayPasswordView(productId));
		exchange.payDialog.show();
	}

}
