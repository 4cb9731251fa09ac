/*
 * Callback for ActionSheetDialog rows, called after the sheet is dismissed, with the row's 1-based
 * number.
 */
package cn.zendenia.traffic.dialog;

/**
 * ActionSheetDialog选项的点击监听器；which是选项的序号，从1开始
 */
public interface ClickListener {
	void onClick(int which);
}
