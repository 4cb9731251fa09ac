/*
 * Holds one mall's id, name, url and logo; the grid adapter shows name and logo, the chooser only
 * the name.
 */
package cn.zendenia.traffic.bin;

/**
 * 商城 (shop/mall)
 */
public class MyShopMerchantsBead {
	private int id;// sent as mall
	private String name;
	private String url;
	private String logo;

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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
