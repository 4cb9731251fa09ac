package cn.zendenia.traffic.bin;

public class MyMessagerGbi {
	/**
	 * Counters default to 0 when not set. Holds the four counts of MyMessgerBin plus coin and
	 * ticket, as separate fields with no shared type.
	 */
	private int coin;
	private int convert;
	private int count;
	private int message;
	private int recharge;
	private int ticket;
	
	public int getCoin() {
		return coin;
	}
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
	public int getTicket() {
		return ticket;
	}
	public void setCoin(int coin) {
		this.coin = coin;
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
	public void setTicket(int ticket) {
		this.ticket = ticket;
	}
}
