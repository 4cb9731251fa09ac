/*
 * Holds one activity popup's id, name, reward type, end time and shown flag.
 */
package cn.zendenia.traffic.bin;

/**
 * 活动弹窗 (activity/popup)
 */
public class MyActivityPopup {
	private int id;
	private String name;
	private int type;// 1 G币, 2 流量币, 3 流量券, 5 优惠券
	/**
	 * Kept as a String, so callers must parse it before treating it as seconds.
	 */
	private String time;// end day, unix seconds
	private boolean flag;// true until shown

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
