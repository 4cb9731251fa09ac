/*
 * Holds the server's version reply: update and force are 0/1 flags, version and note describe the
 * new release, and url is where it can be fetched. Unset ints stay 0, which reads as no update and
 * no forced update.
 */
package cn.zendenia.traffic.bin;

/**
 * 版本信息 (version)
 */
public class MyVersionBin {
	private int update;// 1 when a newer version exists
	private String version;
	private String note;
	private String url;
	private int force;// 1 forces the update

	public int getUpdate() {
		return update;
	}
	public void setUpdate(int update) {
		this.update = update;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getForce() {
		return force;
	}
	public void setForce(int force) {
		this.force = force;
	}
}
