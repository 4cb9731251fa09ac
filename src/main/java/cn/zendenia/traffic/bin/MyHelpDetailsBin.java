/*
 * Holds one help question and its answer, shown by MyHelpDetailsAdapter.
 */
package cn.zendenia.traffic.bin;

/**
 * 帮助详情 (help/info)
 */
public class MyHelpDetailsBin {
	private String title;// question
	private String content;// answer

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
