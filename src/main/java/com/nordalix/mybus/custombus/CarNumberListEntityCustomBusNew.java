package com.nordalix.mybus.custombus;

import java.util.List;

/**
 * 班次列表（101、114）
 */
public class CarNumberListEntityCustomBusNew extends GeneralParam_Custombus {
	private List<CarNumberEntityCustomBusNew> data;

	public List<CarNumberEntityCustomBusNew> getData() {
		return data;
	}
}
