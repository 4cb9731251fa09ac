/*
 * Holds one category with id, uri, title and image; MySearchAdapter shows only the title.
 */
package cn.zendenia.traffic.bin;

/**
 * 发现页分类 (activity/colors)
 */
public class MySearchBean {
	private String id;
	private String uri;
	private String title;
	private String img;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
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
