/*
 * Pairs a title with a list of MyHomeBlock items. The list is stored by reference as passed and is
 * null until setData is called.
 */
package cn.zendenia.traffic.bin;

import java.util.List;

public class MyHomeListBlock { 

	private String title;
	private List<MyHomeBlock> data;

	public List<MyHomeBlock> getData() {
		return data;
	}
	public String getTitle() {
		return title;
	}
	public void setData(List<MyHomeBlock> data) {
		this.data = data;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
