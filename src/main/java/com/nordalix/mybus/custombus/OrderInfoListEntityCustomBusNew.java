package com.nordalix.mybus.custombus;

import java.util.List;

/**
 * 订单列表（104、105）或一个订单的明细（106）
 */
public class OrderInfoListEntityCustomBusNew extends GeneralParam_Custombus {
	private List<OrderInfoEntityCustomBusNew> data;

	public List<OrderInfoEntityCustomBusNew> getData() {
		return data;
	}
}
