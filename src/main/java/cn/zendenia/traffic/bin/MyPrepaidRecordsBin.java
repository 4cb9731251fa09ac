/*
 * Serializable record of one prepaid recharge with fifteen fields. Dates (build_date, date,
 * pay_date, success_date) are Strings, coin and money are doubles, and id, pay_type, state, type
 * and view are ints. It has only the default constructor and plain getters and setters, so fields
 * stay null or 0 until set. MyGameBead repeats these fields and adds two more.
 */
package cn.zendenia.traffic.bin;

import java.io.Serializable;

/**
 * 我的界面-预充值记录    全国流量充值 bean
 * 
 */
public class MyPrepaidRecordsBin implements Serializable {
	private String build_date;
	/**
	 * coin and money are doubles. Rounding can show up when they are summed or compared, so format
	 * them before showing.
	 */
	private double coin;
	private String date;
	private int id;
	/**
	 * mobile and sn are kept as Strings, so leading zeros are preserved.
	 */
	private String mobile;
	private double money;
	private String name;
	private String operators;
	private String pay_date;
	private int pay_type;
	private String sn;
	/**
	 * state, pay_type and type are plain int codes. Their meanings are not defined here, and an
	 * unset one reads as 0.
	 */
	private int state;
	private String success_date;
	private int type;
	/**
	 * view is an int code like state and is not limited to 0 or 1 here.
	 */
	private int view;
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
