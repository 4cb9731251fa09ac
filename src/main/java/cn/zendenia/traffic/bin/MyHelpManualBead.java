/*
 * Holds one help topic's id and title.
 */
package cn.zendenia.traffic.bin;

/**
 * 帮助主题 (help)
 */
public class MyHelpManualBead {
	private int id;
	private String title;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
