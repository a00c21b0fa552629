package com.nordalix.mybus.custombus;

import java.util.List;

/**
 * 一个月的发车日期及余票（103），及所选区间的票价和折扣
 */
public class RunDateListEntityCustomBusNew extends GeneralParam_Custombus {
	private double price;
	private List<DiscountEntityCustomBusNew> discountList;
	private List<RunDateEntityCustomBusNew> data;

	public double getPrice() {
		return price;
	}

	public List<DiscountEntityCustomBusNew> getDiscountList() {
		return discountList;
	}

	public List<RunDateEntityCustomBusNew> getData() {
		return data;
	}
}
