package com.nordalix.mybus.custombus;

/**
 * 订单（orderType 1）或订单的一个乘车日（orderType 2）。orderStatus：0 未支付，1 有效，2 已退款，3 已过期。
 * 订单的 rideDate 是各乘车日，以逗号相隔。
 */
public class OrderInfoEntityCustomBusNew {
	private String orderId;
	private int orderType;
	private int orderStatus;
	private String rideDate;
	private String classesName;
	private String startStation;
	private String endStation;
	private String startTM;
	private double ticketPrice;
	private double totalPrice;
	private double counterFee;
	private double refundPrice;
	private String isDiscount;
	private String randomNum;

	public String getOrderId() {
		return orderId;
	}

	public int getOrderType() {
		return orderType;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getRideDate() {
		return rideDate;
	}

	public String getClassesName() {
		return classesName;
	}

	public String getStartStation() {
		return startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public String getStartTM() {
		return startTM;
	}

	public double getTicketPrice() {
		return ticketPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public double getCounterFee() {
		return counterFee;
	}

	public double getRefundPrice() {
		return refundPrice;
	}

	public String getIsDiscount() {
		return isDiscount;
	}

	public String getRandomNum() {
		return randomNum;
	}
}
