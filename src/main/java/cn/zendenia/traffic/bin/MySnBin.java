/*
 * Holds a new order's number, name and amounts returned by the server.
 */
package cn.zendenia.traffic.bin;

/**
 * 新建订单 (order)
 */
public class MySnBin {
	private String sn;// order number
	private String name;
	/**
	 * A double in hundredths, unlike the int prices in MyFlowValueBin.
	 */
	private double money;// hundredths
	private double coin;// G币, hundredths

	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public double getCoin() {
		return coin;
	}
	public void setCoin(double coin) {
		this.coin = coin;
	}
}
