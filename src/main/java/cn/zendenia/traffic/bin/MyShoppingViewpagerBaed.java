/*
 * Holds one slider picture and the url it belongs to.
 */
package cn.zendenia.traffic.bin;

/**
 * 商城轮播图片 (shop/sliderPic)
 */
public class MyShoppingViewpagerBaed {
	private String url;
	private String img;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
