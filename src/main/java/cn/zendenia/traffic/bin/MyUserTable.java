/*
 * Holds the logged-in member's profile and balances, one getter and setter per field with no logic
 * between them. Dates come as strings of unix seconds, not numbers, so callers must parse them
 * before formatting.
 */
package cn.zendenia.traffic.bin;

/**
 * 登录用户信息 (member), kept as JSON by SessionPrefs.
 */
public class MyUserTable {
	private int id;
	private String mobile;
	private String nicename;// 昵称
	private int sex;// 1 男, 2 女, 3 其他
	private String birthday;// unix seconds
	private String register_date;// unix seconds
	private String paykey;// "1" once a pay password is set
	/**
	 * Example: a value of 1250 stands for 12.50 G币, so divide by 100 for display.
	 */
	private int money;// G币, in hundredths
	private int fcoin;// 流量币
	/**
	 * This count is a String while ticketAmount is an int, so parse it before doing any
	 * arithmetic. For example, ticket "3" with ticketAmount 300 means three usable tickets worth
	 * 300 MB in all.
	 */
	private String ticket;// usable ticket count
	private int ticketAmount;// MB of the usable tickets
	private int vip;// 等级

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNicename() {
		return nicename;
	}
	public void setNicename(String nicename) {
		this.nicename = nicename;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getRegister_date() {
		return register_date;
	}
	public void setRegister_date(String register_date) {
		this.register_date = register_date;
	}
	public String getPaykey() {
		return paykey;
	}
	public void setPaykey(String paykey) {
		this.paykey = paykey;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getFcoin() {
		return fcoin;
	}
	public void setFcoin(int fcoin) {
		this.fcoin = fcoin;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public int getTicketAmount() {
		return ticketAmount;
	}
	public void setTicketAmount(int ticketAmount) {
		this.ticketAmount = ticketAmount;
	}
	public int getVip() {
		return vip;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
}
