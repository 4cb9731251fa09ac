/*
 * Holds one flow package option: size, prices in hundredths, bonus and an expiry label.
 */
package cn.zendenia.traffic.bin;

/**
 * 流量面值 (flow/pars)
 */
public class MyFlowValueBin {
	private int id;
	private String name;
	private int size;// MB
	/**
	 * Hundredths, so 1990 stands for 19.90; cost and coin use the same scale.
	 */
	private int money;// price, hundredths
	private int cost;// list price, hundredths
	private int coin;// G币 price, hundredths
	/**
	 * Zero means no bonus, so callers can test gift > 0 before showing it.
	 */
	private int gift;// bonus MB, 0 for none
	private String expire;// label shown on the button

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getCost() {
		return cost;
	}
	public void setCost(int cost) {
		this.cost = cost;
	}
	public int getCoin() {
		return coin;
	}
	public void setCoin(int coin) {
		this.coin = coin;
	}
	public int getGift() {
		return gift;
	}
	public void setGift(int gift) {
		this.gift = gift;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
}
