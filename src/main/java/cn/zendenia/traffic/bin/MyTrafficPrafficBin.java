/*
 * Holds the traffic used this month in bytes, the month it was saved in, and a total.
 */
package cn.zendenia.traffic.bin;

/**
 * 本月已用流量
 */
public class MyTrafficPrafficBin {
	private String data;// two-digit month the usage was saved in
	private long beenused;// bytes
	/**
	 * No unit is set here; compare it with beenused only where both share a unit.
	 */
	private long total;

	/**
	 * All three values are given at once, in data, used, total order.
	 */
	public MyTrafficPrafficBin(String data, long beenused, long total) {
		this.data = data;
		this.beenused = beenused;
		this.total = total;
	}

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public long getBeenused() {
		return beenused;
	}
	public void setBeenused(long beenused) {
		this.beenused = beenused;
	}
	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
}
