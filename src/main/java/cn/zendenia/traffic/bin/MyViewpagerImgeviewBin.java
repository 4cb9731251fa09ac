/*
 * One home-page slider entry: img is the picture to show and target picks what a tap does. url is
 * used for any target outside 1 to 5, including an unset target of 0.
 */
package cn.zendenia.traffic.bin;

/**
 * 首页轮播图片 (slider)
 */
public class MyViewpagerImgeviewBin {
	private int id;
	private int target;// 1 签到 2 分享 3 意见反馈 4 充值 5 商城, other values open url
	private String url;
	private String img;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTarget() {
		return target;
	}
	public void setTarget(int target) {
		this.target = target;
	}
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
