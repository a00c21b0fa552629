package com.brinevik.android.net;

/**
 * 网络类型：无网络、移动 WAP 接入点、移动 NET 接入点、WiFi
 */
public enum NetworkTypeEnum {
	NONE, CMWAP, CMNET, WIFI
}
