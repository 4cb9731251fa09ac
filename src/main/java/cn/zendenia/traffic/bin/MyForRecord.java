/*
 * Plain holder for one record whose eight fields are all Strings, including money and state.
 * Nothing here parses, validates or formats them. It can be built empty and filled through
 * setters, or built in one call.
 */
package cn.zendenia.traffic.bin;

public class MyForRecord {
	private String id;
	private String phone;
	private String traffic;
	private String jlTiem;
	private String state;
	private String payway;
	private String money;
	private String dzTiem;
	
	public MyForRecord(){}
	/**
	 * Parameter order is id, phone, traffic, jlTiem, state, payway, money, dzTiem. Every parameter
	 * is a String, so swapping two of them still compiles. Keep call sites in this exact order.
	 */
	public MyForRecord(String id, String phone, String traffic, String jlTiem,
			String state, String payway, String money, String dzTiem) {
		this.id = id;
		this.phone = phone;
		this.traffic = traffic;
		this.jlTiem = jlTiem;
		this.state = state;
		this.payway = payway;
		this.money = money;
		this.dzTiem = dzTiem;
	}
	public String getDzTiem() {
		return dzTiem;
	}
	public String getId() {
		return id;
	}
	public String getJlTiem() {
		return jlTiem;
	}
	public String getMoney() {
		return money;
	}
	public String getPayway() {
		return payway;
	}
	public String getPhone() {
		return phone;
	}
	public String getState() {
		return state;
	}
	public String getTraffic() {
		return traffic;
	}
	public void setDzTiem(String dzTiem) {
		this.dzTiem = dzTiem;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJlTiem(String jlTiem) {
		this.jlTiem = jlTiem;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPayway(String payway) {
		this.payway = payway;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
	
}
