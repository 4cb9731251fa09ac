package cn.zendenia.traffic.bin;

public class MyUserStateBead {
	/**
	 * Counters default to 0 when not set. Holds the four counts of MyMessgerBin plus coin and
	 * ticket, as separate fields with no shared type. member/state also sends fcoin, ticketAmount
	 * and the notice text.
	 */
	private int coin;
	private int convert;
	private int count;
	private int message;
	private int recharge;
	private String ticket;
	private int fcoin;
	private int ticketAmount;
	private String notice;
	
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
	public String getTicket() {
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
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public int getFcoin() {
		return fcoin;
	}
	public int getTicketAmount() {
		return ticketAmount;
	}
	public String getNotice() {
		return notice;
	}
	public void setFcoin(int fcoin) {
		this.fcoin = fcoin;
	}
	public void setTicketAmount(int ticketAmount) {
		this.ticketAmount = ticketAmount;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
}
