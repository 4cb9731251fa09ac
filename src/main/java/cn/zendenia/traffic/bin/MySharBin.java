/*
 * Holds share content: title, text, picture URL and link.
 */
package cn.zendenia.traffic.bin;

/**
 * 分享内容 (member/sharelink)
 */
public class MySharBin {
	private String title;
	private String content;
	private String pictrues;// image URL
	/**
	 * Kept apart from pictrues; each getter returns its own field unchanged.
	 */
	private String link;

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
	public String getPictrues() {
		return pictrues;
	}
	public void setPictrues(String pictrues) {
		this.pictrues = pictrues;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
