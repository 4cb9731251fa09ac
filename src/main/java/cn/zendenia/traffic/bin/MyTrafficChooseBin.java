/*
 * String-only holder for one list entry with seven fields. It can be built in three ways: empty,
 * with id, traffic and data only, or with all seven. Accessors are plain, and nothing is parsed or
 * checked.
 */
package cn.zendenia.traffic.bin;

/**
 *流量类型选择list页bin  
 */
public class MyTrafficChooseBin {
	private String id;
	private String traffic;
	private String data;

	private String operator;
	private String source;
	private String use;
	private String sfstate;
	
	public MyTrafficChooseBin(){}
	/**构造   id  流量簇标识   traffic流量类型   data流量量**/
	public MyTrafficChooseBin(String id,String traffic,String data) {
		// operator, source, use and sfstate stay null with this constructor, so readers of those
		// getters must allow for null.
		this.id = id;
		this.traffic = traffic;
		this.data = data;
	}
	
	/**id   traffic   data   运营商  充值来源  充值范围   sfstate**/
	public MyTrafficChooseBin(String id,String traffic,String data,
			String operator,String source,String use,String sfstate) {
		// Parameter order is id, traffic, data, operator, source, use, sfstate, which matches the
		// declared field order. All seven are Strings, so a swapped pair still compiles.
		this.id = id;
		this.traffic = traffic;
		this.data = data;
		this.operator = operator;
		this.source = source;
		this.use = use;
		this.sfstate = sfstate;
	}
	public String getData() {
		return data;
	}
	public String getId() {
		return id;
	}
	public String getOperator() {
		return operator;
	}
	public String getSfstate() {
		return sfstate;
	}
	public String getSource() {
		return source;
	}
	public String getTraffic() {
		return traffic;
	}
	public String getUse() {
		return use;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public void setSfstate(String sfstate) {
		this.sfstate = sfstate;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
	public void setUse(String use) {
		this.use = use;
	}
}
