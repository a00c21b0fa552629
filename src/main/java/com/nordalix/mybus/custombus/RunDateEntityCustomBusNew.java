/*
 * Holds one run date as text together with an int count of tickets left and an int flag, read and
 * written through plain getters and setters.
 */
package com.nordalix.mybus.custombus;

public class RunDateEntityCustomBusNew {

	private String date;
	private int leftTicket;
	private int flag;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getLeftTicket() {
		return leftTicket;
	}
	public void setLeftTicket(int leftTicket) {
		this.leftTicket = leftTicket;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
