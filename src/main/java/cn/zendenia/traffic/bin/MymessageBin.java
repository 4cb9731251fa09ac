/*
 * One message entry as the server sends it: the sender's id and nicename, face as the avatar URL,
 * the text, the time and an unread value. date is a string of unix seconds, so it is parsed before
 * display, and an unset unread reads as 0.
 */
package cn.zendenia.traffic.bin;

/**
 * 消息 (message)
 */
public class MymessageBin {
	private int sender;
	private String nicename;
	private String content;
	private String date;// unix seconds
	private String face;// avatar URL
	private int unread;

	public int getSender() {
		return sender;
	}
	public void setSender(int sender) {
		this.sender = sender;
	}
	public String getNicename() {
		return nicename;
	}
	public void setNicename(String nicename) {
		this.nicename = nicename;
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
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public int getUnread() {
		return unread;
	}
	public void setUnread(int unread) {
		this.unread = unread;
	}
}
