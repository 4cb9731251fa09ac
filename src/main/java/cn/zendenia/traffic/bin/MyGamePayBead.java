/*
 * Holder for a game payment. It has two doubles (gbs, momey), an order string, a product string
 * and an int type, each with plain accessors and no checks.
 */
package cn.zendenia.traffic.bin;

/**
 * 游戏
 */
public class MyGamePayBead {
	private double gbs;
	/**
	 * The field and both of its accessors are spelled momey. Callers and any name-based mapping
	 * must use that spelling.
	 */
	private double momey;
	private String order;
	private String product;
	private int type;
	public double getGbs() {
		return gbs;
	}
	public double getMomey() {
		return momey;
	}
	public String getOrder() {
		return order;
	}
	public String getProduct() {
		return product;
	}
	public int getType() {
		return type;
	}
	public void setGbs(double gbs) {
		this.gbs = gbs;
	}
	public void setMomey(double momey) {
		this.momey = momey;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setType(int type) {
		this.type = type;
	}
}
