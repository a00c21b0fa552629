package com.nordalix.mybus.custombus;

import java.util.List;

/**
 * 班次的站点列表（102），ifparticipation 为 1 表示已报名
 */
public class StationInfoListEntityCustomBusNew extends GeneralParam_Custombus {
	private int ifparticipation;
	private List<StationInfoEntityCustomBusNew> data;

	public int getIfparticipation() {
		return ifparticipation;
	}

	public List<StationInfoEntityCustomBusNew> getData() {
		return data;
	}

	public void setData(List<StationInfoEntityCustomBusNew> data) {
		this.data = data;
	}
}
