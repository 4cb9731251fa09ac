/*
 * Holds one game entry with name, logo, url, package_url, banner and link strings.
 */
package cn.zendenia.traffic.bin;

/**
 * 游戏 (game/list)
 */
public class MyGameHomeBead {
	private String name;
	private String logo;
	private String url;
	private String package_url;// opened in the game WebView
	private String banner;
	/**
	 * Kept apart from url and package_url; each getter returns its own field unchanged.
	 */
	private String link;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPackage_url() {
		return package_url;
	}
	public void setPackage_url(String package_url) {
		this.package_url = package_url;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
