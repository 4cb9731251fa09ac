/*
 * Serializable data holder for one coupon with seventeen fields: eleven Strings, such as code,
 * name, link, rules and the validity bounds, and six ints (id, rate, count_rate, state, surplus,
 * type). It has only the default constructor and plain getters and setters. Every field starts as
 * null or 0 until set. No value is checked, converted or related to another.
 */
package cn.zendenia.traffic.bin;

import java.io.Serializable;

public class MyCouponBead implements Serializable {
	private String code;
	private String coupon_image;
	private String coupon_logo;
	private int id;
	private String link;
	private String name;
	/**
	 * rate and count_rate are independent ints, and nothing here keeps one within the other.
	 */
	private int rate;
	private String remark;
	private String rules;
	private String rules_title;
	private int state;
	/**
	 * surplus is a plain int. Setters accept any value, including negatives.
	 */
	private int surplus;
	private int type;
	/**
	 * validity_start and validity_end stay raw strings. Nothing here parses them or checks that
	 * start comes before end.
	 */
	private String validity_end;
	private String validity_start;
	/**
	 * worth is a String while rate is an int, so a caller that needs worth as a number has to
	 * parse it.
	 */
	private String worth;
	private int count_rate;
	
	public String getCode() {
		return code;
	}
	public int getCount_rate() {
		return count_rate;
	}
	public String getCoupon_image() {
		return coupon_image;
	}
	public String getCoupon_logo() {
		return coupon_logo;
	}
	public int getId() {
		return id;
	}
	public String getLink() {
		return link;
	}
	public String getName() {
		return name;
	}
	public int getRate() {
		return rate;
	}
	public String getRemark() {
		return remark;
	}
	public String getRules() {
		return rules;
	}
	public String getRules_title() {
		return rules_title;
	}

	public int getState() {
		return state;
	}

	public int getSurplus() {
		return surplus;
	}
	public int getType() {
		return type;
	}
	public String getValidity_end() {
		return validity_end;
	}
	public String getValidity_start() {
		return validity_start;
	}
	public String getWorth() {
		return worth;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCount_rate(int count_rate) {
		this.count_rate = count_rate;
	}
	public void setCoupon_image(String coupon_image) {
		this.coupon_image = coupon_image;
	}
	public void setCoupon_logo(String coupon_logo) {
		this.coupon_logo = coupon_logo;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public void setRules_title(String rules_title) {
		this.rules_title = rules_title;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setValidity_end(String validity_end) {
		this.validity_end = validity_end;
	}
	public void setValidity_start(String validity_start) {
		this.validity_start = validity_start;
	}
	public void setWorth(String worth) {
		this.worth = worth;
	}
}
