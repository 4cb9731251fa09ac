/*
 * Serializable record of one game recharge entry. It has the same fifteen fields as
 * MyPrepaidRecordsBin plus gamename and servername. The two classes share no supertype, so code
 * that handles both must treat them separately. Dates are kept as strings, money and coin as
 * doubles, and state, type, pay_type and view as int codes whose meanings are not defined here.
 */
package cn.zendenia.traffic.bin;

import java.io.Serializable;

/**
 * 我的-游戏充值记录bean
 */
public class MyGameBead implements Serializable {
	private String build_date;
	/**
	 * coin and money are doubles, so sums carry binary rounding. For example, 0.1 + 0.2 gives
	 * 0.30000000000000004, so round before display.
	 */
	private double coin;
	private String date;
	private int id;
	private String mobile;
	private double money;
	private String name;
	private String operators;
	private String pay_date;
	private int pay_type;
	private String sn;
	/**
	 * An unset int code reads as 0, which cannot be told apart from a real 0 value.
	 */
	private int state;
	private String success_date;
	private int type;
	private int view;
	/**
	 * gamename and servername are the only fields not found in MyPrepaidRecordsBin.
	 */
	private String gamename;
	private String servername;	
	public String getBuild_date() {
		return build_date;
	}
	public double getCoin() {
		return coin;
	}
	public String getDate() {
		return date;
	}
	public int getId() {
		return id;
	}
	public String getMobile() {
		return mobile;
	}
	public double getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public String getGamename() {
		return gamename;
	}
	public String getServername() {
		return servername;
	}
	public String getOperators() {
		return operators;
	}
	public String getPay_date() {
		return pay_date;
	}
	public int getPay_type() {
		return pay_type;
	}
	public String getSn() {
		return sn;
	}
	public int getState() {
		return state;
	}
	public String getSuccess_date() {
		return success_date;
	}
	public int getType() {
		return type;
	}
	public int getView() {
		return view;
	}
	public void setBuild_date(String build_date) {
		this.build_date = build_date;
	}
	public void setCoin(double coin) {
		this.coin = coin;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public void setServername(String servername) {
		this.servername = servername;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}
	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}
	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSuccess_date(String success_date) {
		this.success_date = success_date;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setView(int view) {
		this.view = view;
	}
}
