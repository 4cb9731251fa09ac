/*
 * Holds one G币 record; MyGbiAdapter shows title, date and coin divided by 100.
 */
package cn.zendenia.traffic.bin;

/**
 * G币收支记录 (gcoin)
 */
public class MyGbiBin {
	private String title;
	private int coin;// G币, hundredths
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
