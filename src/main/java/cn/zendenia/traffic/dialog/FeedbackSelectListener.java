/*
 * Callback that receives the feedback topic string the user tapped.
 */
package cn.zendenia.traffic.dialog;

public interface FeedbackSelectListener {
	void onSelected(String item);
}
