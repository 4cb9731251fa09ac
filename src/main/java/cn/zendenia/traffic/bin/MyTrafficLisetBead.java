/*
 * Holds one ranking row; MyTrafficListAdapter prints the amount bare with its place.
 */
package cn.zendenia.traffic.bin;

/**
 * 流量汇排行 (activity/llhrank)
 */
public class MyTrafficLisetBead {
	private String name;
	private int amount;// MB

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
}
