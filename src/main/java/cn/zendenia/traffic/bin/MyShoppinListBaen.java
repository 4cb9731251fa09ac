/*
 * Holds one goods item with url, title and image URL.
 */
package cn.zendenia.traffic.bin;

/**
 * 商城商品 (shop/goods/mall)
 */
public class MyShoppinListBaen {
	private String url;
	private String title;
	private String img;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
