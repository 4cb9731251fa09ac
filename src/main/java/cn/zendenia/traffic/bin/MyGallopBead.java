/*
 * Holder for five fields: ticket_name, ticket_id and ticket_member_name on the ticket side, and
 * member_id and member_nicename on the member side. It has only the default constructor and plain
 * accessors.
 */
package cn.zendenia.traffic.bin;

public class MyGallopBead {

	
    private String ticket_name;
    public String getTicket_name() {
		return ticket_name;
	}
	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}
	/**
	 * These four fields follow ticket_name and its accessors. The ints default to 0 and the
	 * Strings to null.
	 */
	private int member_id;
    private String member_nicename;
    private int ticket_id;
    private String ticket_member_name;
	public int getMember_id() {
		return member_id;
	}
	public String getMember_nicename() {
		return member_nicename;
	}
	public int getTicket_id() {
		return ticket_id;
	}
	public String getTicket_member_name() {
		return ticket_member_name;
	}
	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}
	public void setMember_nicename(String member_nicename) {
		this.member_nicename = member_nicename;
	}
	public void setTicket_id(int ticket_id) {
		this.ticket_id = ticket_id;
	}
	public void setTicket_member_name(String ticket_member_name) {
		this.ticket_member_name = ticket_member_name;
	}
    
}
