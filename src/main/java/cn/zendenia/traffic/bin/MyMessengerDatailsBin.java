/*
 * String-only holder with id, type, content and tiem. It is built empty or through the
 * four-argument constructor.
 */
package cn.zendenia.traffic.bin;

public class MyMessengerDatailsBin {
	private String id;
	private String type;
	private String content;
	private String tiem;
	
	public MyMessengerDatailsBin(){}
	/**
	 * Parameter order is id, type, content, tiem. All four are Strings, so a swapped pair still
	 * compiles without error.
	 */
	public MyMessengerDatailsBin(String id, String type, String content,
			String tiem) {
		this.id = id;
		this.type = type;
		this.content = content;
		this.tiem = tiem;
	}
	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public String getTiem() {
		return tiem;
	}
	public String getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTiem(String tiem) {
		this.tiem = tiem;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
