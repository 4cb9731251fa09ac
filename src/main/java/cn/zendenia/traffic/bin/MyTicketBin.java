/*
 * Holder for one ticket with ten fields. Its only constructor sets eight of them, and remark and
 * starttime stay null until their setters run. There is no no-argument constructor, so code that
 * builds instances reflectively through one cannot create this class.
 */
package cn.zendenia.traffic.bin;

public class MyTicketBin {
	private int id;          //id
	private int operators;	//运营商
	private int size;
	private String expire;
	private String name;
	private int conversed;
	private int state;
	/**
	 * selected is an int, not a boolean, so any int value can be stored.
	 */
	private int selected;
	private String starttime;
	private String remark;
	
	/**
	 * Parameter order is id, operators, size, expire, name, conversed, state, selected. Six of the
	 * eight are ints, so swapping, for example, state and selected still compiles.
	 */
	public MyTicketBin(int id,int operators,int size,String expire,String name,int conversed,int state,int selected) {
		// Calls Object's constructor and has no further effect.
		super();
		this.id = id;
		this.operators = operators;
		this.size = size;
		this.expire = expire;
		this.name = name;
		this.conversed = conversed;
		this.state = state;
		this.selected = selected;
	}
	public int getConversed() {
		return conversed;
	}
	public String getExpire() {
		return expire;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getOperators() {
		return operators;
	}
	public String getRemark() {
		return remark;
	}
	public int getSelected() {
		return selected;
	}
	public int getSize() {
		return size;
	}
	public String getStarttime() {
		return starttime;
	}
	public int getState() {
		return state;
	}
	public void setConversed(int conversed) {
		this.conversed = conversed;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOperators(int operators) {
		this.operators = operators;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
