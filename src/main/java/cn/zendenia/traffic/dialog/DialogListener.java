/*
 * Callback pair for the pay-password view. onConfirm receives exactly six characters, and neither
 * method closes the dialog itself.
 */
package cn.zendenia.traffic.dialog;

/**
 * 支付密码框的监听器：onConfirm得到输入的6位密码，onCancel在取消时调用
 */
public interface DialogListener {
	void onConfirm(String password);

	void onCancel();
}
