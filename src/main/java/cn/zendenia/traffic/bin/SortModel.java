/*
 * One address-book contact with its name, phone number and the sortLetters key that groups and
 * orders the list by first letter. Entries that map to no letter carry "#".
 */
package cn.zendenia.traffic.bin;

/**
 * 按首字母排序的联系人
 */
public class SortModel {
	private String name;
	private String phone;
	private String sortLetters;// upper-case first letter of the name's pinyin, or "#"

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
