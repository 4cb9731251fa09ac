/*
 * Holds an up list of MyHomeBlock items and a down list of MyHomeListBlock groups. Only up has
 * accessors here.
 */
package cn.zendenia.traffic.bin;

import java.util.List;

public class MyHomeListBlockOnt {
	private List<MyHomeBlock> up;
	private List<MyHomeListBlock> down;

	public List<MyHomeBlock> getUp() {
		return up;
	}

	public void setUp(List<MyHomeBlock> up) {
		this.up = up;
	}
}
