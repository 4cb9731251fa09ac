/*
 * Holds one gift package: title, content and a date string that MyGitftRedAdapter formats by day.
 */
package cn.zendenia.traffic.bin;

/**
 * 礼包 (gift)
 */
public class MyGiftBagBin {
	private String title;
	private String content;
	private String date;// unix seconds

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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
