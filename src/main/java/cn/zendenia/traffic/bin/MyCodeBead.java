/*
 * Holds one redeemable item with its kind code, value and login requirement.
 */
package cn.zendenia.traffic.bin;

/**
 * 兑换码可兑换的项目 (ransom/types)
 */
public class MyCodeBead {
	private int id;
	private int type;// 1 G币, 2 流量券, 3 流量MB, 4 充值
	/**
	 * A String, since its meaning depends on type.
	 */
	private String value;
	private int member;// 1 when login is required

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getMember() {
		return member;
	}
	public void setMember(int member) {
		this.member = member;
	}
}
