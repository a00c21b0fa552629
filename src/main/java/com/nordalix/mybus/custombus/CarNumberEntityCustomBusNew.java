/*
 * Holds one bus schedule entry as plain fields with getters and setters and no logic of its own.
 * The list screen gets a list of these from its request result and reads the name, times,
 * stations, company and buy count for each row. Times are kept as strings exactly as given, with
 * no parsing or checks. Int fields stay 0 and strings stay null when never set.
 */
package com.nordalix.mybus.custombus;

public class CarNumberEntityCustomBusNew {
	// 班次id
	private String classesId;
//	班次类别
//	1: 订购
//	2: 报名
	private int classesType;
	// 班次名字
	private String classesName;
	// 起始时间
	private String startTM;
	// 结束时间
	private String endTM;
	// 起始站台
	private String startStation ;
	// 结束站台
	private String endStation;
	    
	/**
	 * Kept apart from endTM and startTM; the accessors keep the capital letters as getSTime and
	 * getETime, and setSTime assigns without this because parameter and field differ in case.
	 */
	private String ETime;
	private String STime;
	/**
	 * An int rather than a boolean, so any numeric code is stored as is, not only 0 and 1.
	 */
	private int isDiscount;
	private String addTM;

	// 定时购票时间
	private String ticketRndTM ;
	//ticketEndTM
	private String ticketEndTM ;
	//ticketEndMin
	private int ticketEndMin ;
	//ticketEndType
	private int ticketEndType ;

	//RefundEndTM
	private String RefundEndTM ;
	//RefundEndType
	private int refundEndType ;
	//RefundEndMin
	private int refundEndMin ;
	//公司名称
	private String company ;
	/**
	 * Numeric codes and counts with no range check; a value never set stays 0.
	 */
	private int chargingType ;
	private int seatNum;
	private String unRunWeek;//周几不发车
	private String unRunDates;//日期不发车
	/**
	 * Shown by the list screen with a 人 suffix, labelled as buyers or registrants depending on
	 * which list is open.
	 */
	private int buyTimes;

	public double getCounterFee() {
		return counterFee;
	}

	public void setCounterFee(double counterFee) {
		this.counterFee = counterFee;
	}

	/**
	 * Counter handling fee; it is declared below its accessors, which Java allows and which makes
	 * no difference to the class.
	 */
	private double counterFee; //柜台手续费

	public String getSTime() {
		return STime;
	}
	public void setSTime(String sTime) {
		STime = sTime;
	}
	public String getETime() {
		return ETime;
	}
	public void setETime(String eTime) {
		ETime = eTime;
	}
	/**
	 * 折扣信息
	*/
	public int getIsDiscount() {
		return isDiscount;
	}
	public void setIsDiscount(int isDiscount) {
		this.isDiscount = isDiscount;
	}
	public String getTicketEndTM() {
		return ticketEndTM;
	}
	public void setTicketEndTM(String ticketEndTM) {
		this.ticketEndTM = ticketEndTM;
	}
	/**
	 * ticketEndMin and ticketEndType are independent ints; nothing in this class ties them to
	 * ticketEndTM or checks them against it.
	 */
	public int getTicketEndMin() {
		return ticketEndMin;
	}
	public void setTicketEndMin(int ticketEndMin) {
		this.ticketEndMin = ticketEndMin;
	}
	public int getTicketEndType() {
		return ticketEndType;
	}
	public void setTicketEndType(int ticketEndType) {
		this.ticketEndType = ticketEndType;
	}
	/**
	 * The field RefundEndTM starts with a capital letter, unlike refundEndType and refundEndMin
	 * beside it, while its accessors follow the usual getRefundEndTM and setRefundEndTM form.
	 */
	public String getRefundEndTM() {
		return RefundEndTM;
	}
	public void setRefundEndTM(String refundEndTM) {
		RefundEndTM = refundEndTM;
	}
	public int getRefundEndType() {
		return refundEndType;
	}
	public void setRefundEndType(int refundEndType) {
		this.refundEndType = refundEndType;
	}
	public int getRefundEndMin() {
		return refundEndMin;
	}
	public void setRefundEndMin(int refundEndMin) {
		this.refundEndMin = refundEndMin;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getClassesId() {
		return classesId;
	}
	public void setClassesId(String classesId) {
		this.classesId = classesId;
	}
	public String getClassesName() {
		return classesName;
	}
	public void setClassesName(String classesName) {
		this.classesName = classesName;
	}
	public String getStartTM() {
		return startTM;
	}
	public void setStartTM(String startTM) {
		this.startTM = startTM;
	}
	public String getEndTM() {
		return endTM;
	}
	public void setEndTM(String endTM) {
		this.endTM = endTM;
	}
	public String getStartStation() {
		return startStation;
	}
	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}
	public String getEndStation() {
		return endStation;
	}
	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}
	public int getChargingType() {
		return chargingType;
	}
	public void setChargingType(int chargingType) {
		this.chargingType = chargingType;
	}
	public int getClassesType() {
		return classesType;
	}
	public void setClassesType(int classesType) {
		this.classesType = classesType;
	}
	public int getSeatNum() {
		return seatNum;
	}
	public void setSeatNum(int seatNum) {
		this.seatNum = seatNum;
	}
	public String getTicketRndTM() {
		return ticketRndTM;
	}
	public void setTicketRndTM(String ticketRndTM) {
		this.ticketRndTM = ticketRndTM;
	}
	
	public String getAddTM() {
		return addTM;
	}

	public void setAddTM(String addTM) {
		this.addTM = addTM;
	}

	public String getUnRunWeek() {
		return unRunWeek;
	}

	public void setUnRunWeek(String unRunWeek) {
		this.unRunWeek = unRunWeek;
	}

	public String getUnRunDates() {
		return unRunDates;
	}

	public void setUnRunDates(String unRunDates) {
		this.unRunDates = unRunDates;
	}

	public int getBuyTimes() {
		return buyTimes;
	}

	public void setBuyTimes(int buyTimes) {
		this.buyTimes = buyTimes;
	}
	
}
