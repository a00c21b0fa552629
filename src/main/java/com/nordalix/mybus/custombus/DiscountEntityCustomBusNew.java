package com.nordalix.mybus.custombus;

/**
 * 折扣：购满 discountDays 天按 discountRate 计价
 */
public class DiscountEntityCustomBusNew {
	private int discountDays;
	private double discountRate;

	public int getDiscountDays() {
		return discountDays;
	}

	public double getDiscountRate() {
		return discountRate;
	}
}
