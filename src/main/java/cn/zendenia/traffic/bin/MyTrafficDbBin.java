/*
 * Holder for one table row: id, name, beenused, total, remaining, record and dataMm. It can be
 * built empty, with every field, or with every field except id.
 */
package cn.zendenia.traffic.bin;

/**
 * 点击数据表用到的bean
 * 
 */
public class MyTrafficDbBin {
	/*** 主键id  ****/
	private int id;
	/*** 监控流量名称   ****/
	private String name;

	/*** 已用流量  ****/
	private long beenused;
	/*** 总流量    ****/
	private int total;
	/*** 剩余流量    ****/
	private int remaining;
	/*** 记录时间    ****/
	private long record;

	/*** 记录  *******/
	private String dataMm;
	
public MyTrafficDbBin(){
	
}
/**
 * Sets every field, including id, as when rebuilding a row that already has a key.
 */
public MyTrafficDbBin(
		 int id,String name,
		long beenused, int total, int remaining, long record,
		String dataMm) {
	this.id = id;
	this.name = name;
	this.beenused = beenused;
	// Nothing here enforces total = beenused + remaining. For example, total 1024, beenused 824
	// and remaining 300 are accepted as given.
	this.total = total;
	this.remaining = remaining;
	this.record = record;
	this.dataMm = dataMm;
}
/**
 * Same as the constructor above without id, so id stays 0.
 */
public MyTrafficDbBin(
		 String name,
		long beenused, int total, int remaining, long record,
		String dataMm) {
	this.name = name;
	this.beenused = beenused;
	this.total = total;
	this.remaining = remaining;
	this.record = record;
	this.dataMm = dataMm;
}
/**
 * beenused and record are longs while total and remaining are ints. Mixed arithmetic, such as
 * total - beenused, therefore yields a long.
 */
public long getBeenused() {
	return beenused;
}
public String getDataMm() {
	return dataMm;
}
public int getId() {
	return id;
}
public String getName() {
	return name;
}
public long getRecord() {
	return record;
}
public int getRemaining() {
	return remaining;
}
public int getTotal() {
	return total;
}
public void setBeenused(long beenused) {
	this.beenused = beenused;
}
public void setDataMm(String dataMm) {
	this.dataMm = dataMm;
}
public void setId(int id) {
	this.id = id;
}
public void setName(String name) {
	this.name = name;
}
public void setRecord(long record) {
	this.record = record;
}
public void setRemaining(int remaining) {
	this.remaining = remaining;
}
public void setTotal(int total) {
	this.total = total;
}


}
