/*
 * Holds four int counters: convert, count, message and recharge, each 0 until set. MyUserStateBead
 * repeats the same four in its own fields without sharing this type.
 */
package cn.zendenia.traffic.bin;

public class MyMessgerBin {
	private int convert;
	private int count;
	private int message;
	private int recharge;
	
	public int getConvert() {
		return convert;
	}
	public int getCount() {
		return count;
	}
	public int getMessage() {
		return message;
	}
	public int getRecharge() {
		return recharge;
	}
	public void setConvert(int convert) {
		this.convert = convert;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setMessage(int message) {
		this.message = message;
	}
	public void setRecharge(int recharge) {
		this.recharge = recharge;
	}
	
}
