/*
 * Holds one mooncake gift entry with value, expiry, title, description and details uri.
 */
package cn.zendenia.traffic.bin;

/**
 * 月饼礼品 (gift/lists)
 */
public class MyMoonCakeBean {
	/**
	 * Has a getter only, so code outside the class cannot change it once the object exists.
	 */
	private int id;
	private String value;
	private String expire;// unix seconds
	private String title;
	private String desc;
	private String uri;// details page

	public int getId() {
		return id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
}
