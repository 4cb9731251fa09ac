/*
 * Holds one 流量币 record; MyTrafficGbiAdapter shows the coin count unscaled with a unit suffix.
 */
package cn.zendenia.traffic.bin;

/**
 * 流量币收支记录 (fcoin)
 */
public class MyTrafficBiBead {
	private String title;
	private int coin;// 流量币
	private String date;// unix seconds

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCoin() {
		return coin;
	}
	public void setCoin(int coin) {
		this.coin = coin;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
