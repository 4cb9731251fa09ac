/*
 * Holds one address-book contact, name and phone, given together in the constructor.
 */
package cn.zendenia.traffic.bin;

/**
 * 通讯录联系人
 */
public class MyTheContact {
	private String username;
	private String phone;

	public MyTheContact(String username, String phone) {
		this.username = username;
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
