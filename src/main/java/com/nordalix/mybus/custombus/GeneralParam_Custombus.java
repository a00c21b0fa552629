package com.nordalix.mybus.custombus;

/**
 * 接口返回的公共部分：status（1 成功）、desc 说明、serverTime 服务器时间。
 */
public class GeneralParam_Custombus {
	private int status;
	private String desc;
	private String serverTime;

	public int getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	public String getServerTime() {
		return serverTime;
	}
}
