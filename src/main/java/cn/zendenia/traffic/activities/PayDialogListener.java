/*
 * Handles the pay dialog's buttons: cancel dismisses it and shows a cancel toast, confirm
 * dismisses it and submits the entered result with the order number fixed at construction.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.dialog.DialogListener;
import cn.zendenia.traffic.util.ToastUtils;

class PayDialogListener implements DialogListener{
	final MyExchange exchange;
	private final String orderNo;
	
	PayDialogListener(MyExchange exchange,String orderNo){
		this.exchange = exchange;
		this.orderNo = orderNo;
	}

	@Override
	public void onCancel() {
		exchange.payDialog.dismiss();
		ToastUtils.showToast(exchange, "取消支付");
	}

	@Override
	public void onConfirm(String result) {
		exchange.payDialog.dismiss();
		exchange.submitExchange(result,orderNo);	
	}

}
