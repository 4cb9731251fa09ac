/*
 * Holds one browser site entry: id, name, picture, url and a second URL used on click.
 */
package cn.zendenia.traffic.bin;

/**
 * 流量汇网址 (browser/index)
 */
public class MyBrowserBead {
	private int id;
	private String name;
	private String pic;
	private String url;
	private String gone_url;// opened on click

	/**
	 * This is the only constructor, so every field is given at once and in this order.
	 */
	public MyBrowserBead(int id, String name, String pic, String url, String gone_url) {
		this.id = id;
		this.name = name;
		this.pic = pic;
		this.url = url;
		this.gone_url = gone_url;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getGone_url() {
		return gone_url;
	}
	public void setGone_url(String gone_url) {
		this.gone_url = gone_url;
	}
}
