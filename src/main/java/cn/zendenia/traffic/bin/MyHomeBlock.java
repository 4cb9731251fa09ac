/*
 * Holds one home block item with id, text fields, image and url, all as strings.
 */
package cn.zendenia.traffic.bin;

/**
 * 首页运营块 (slider/block)
 */
public class MyHomeBlock {
	/**
	 * A String, not an int, unlike most ids in this package.
	 */
	private String id;
	private String title;
	/**
	 * MyHomeLisetAdapter joins title and note into one line per item.
	 */
	private String note;
	private String desc;
	private String img;
	private String url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
