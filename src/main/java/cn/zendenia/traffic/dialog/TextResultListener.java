/*
 * Callback that receives the text the user confirmed in EditDialog.
 */
package cn.zendenia.traffic.dialog;

public interface TextResultListener {
	void onConfirm(String text);
}
