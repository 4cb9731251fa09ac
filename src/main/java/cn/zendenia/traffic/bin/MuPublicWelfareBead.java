/*
 * Holds a charity prize's link, image URL and title; MyPublicWelfareAdapter shows title and img.
 */
package cn.zendenia.traffic.bin;

/**
 * 公益奖品 (activity/gongyi list)
 */
public class MuPublicWelfareBead {
	private String url;
	private String img;
	private String title;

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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
