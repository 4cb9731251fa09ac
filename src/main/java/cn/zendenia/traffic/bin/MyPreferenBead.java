/*
 * Serializable holder for one offer with ten fields: code, name, limit, id, size, state, the start
 * and stop times, and two String arrays, details and introduc. It has only the default constructor
 * and plain accessors.
 */
package cn.zendenia.traffic.bin;

import java.io.Serializable;

public class MyPreferenBead implements Serializable{
	private String code;  //券码
	/**
	 * getDetails and getIntroduc return the stored arrays themselves. A caller who writes into a
	 * returned array changes this object as well.
	 */
	private String[] details; //产品范围
	private int id;
	private String[] introduc; // 介绍信息  数据型
	/**
	 * limit is a free String and is not compared with size or any other field here.
	 */
	private String limit; 
	private String name;
	private int size;  //赠送流量
	/**
	 * startTime and stopTime stay as strings. Nothing here parses them or checks their order.
	 */
	private String startTime;//有效开始时间
	private int state;
	private String stopTime;//有效结束时间

	public String getCode() {
		return code;
	}
	public String[] getDetails() {
		return details;
	}
	public int getId() {
		return id;
	}
	public String[] getIntroduc() {
		return introduc;
	}
	public String getLimit() {
		return limit;
	}
	public String getName() {
		return name;
	}
	public int getSize() {
		return size;
	}
	public String getStartTime() {
		return startTime;
	}
	public int getState() {
		return state;
	}
	public String getStopTime() {
		return stopTime;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDetails(String[] details) {
		this.details = details;
	}
	public void setId(int id) {
		this.id = id;
	}

	public void setIntroduc(String[] introduc) {
		this.introduc = introduc;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}
}
