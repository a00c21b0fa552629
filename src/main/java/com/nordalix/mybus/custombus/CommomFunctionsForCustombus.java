/*
 * Process-wide shared state and constants for the custom bus screens: server endpoints, the order
 * or sign-up switch, the action codes sent as cmd, and refresh and distance settings. Every field
 * is public static and non-final, so any screen can change it and the value lasts for the whole
 * process. The helper methods format the current date and pass through the city and phone held by
 * AppConfig and UserAccount.
 */
package com.nordalix.mybus.custombus;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;

import java.text.SimpleDateFormat;

public class CommomFunctionsForCustombus {
	/**
	 * 服务器日期
	 */
	public static String SERVER_DATE;

	/**
	 * 调用接口全局变量
	 */
	public static StationInfoListEntityCustomBusNew stationInfoListEntityCustomBusNew;// 车站列表数据变量
	
	public static CarNumberEntityCustomBusNew carNumberEntityCustomBusNew;
	
	public static OrderInfoEntityCustomBusNew orderInfoEntityCustomBusNew;// 订单数据结构
	
	public static String desKey = "KEY_HERE";
	/**
	 * 服务器地址
	 */
	public static String SERVICE_ADDRESS = "http://bus-server.example:8085/CustomBusServer/MainServlet";
	public static String ALIPAYCALLBACKURL = "http://bus-server.example:8085/CustomBusServer/alipayCallbackAction";//支付宝服务器回调
	/**
	 * 班次类型
	 * 订购 1  报名2
	 */
	public static String CarNumberStytle = "1";

	/**
	 * 搜索类型和列表、地图对应
	 */
	public static int CASE_TICKET = 1;
	public static int CASE_STATION = 2;

	/**
	 * 刷新余票定时时间
	 */
	public static int threadTime = 5 * 1000;

	/**
	 * 离车站距离
	 */
	public static double distance = 100;

	/**
	 * 接口ACTION
	 */
	public static int GETCLASSLISTACION = 101;
	/**
	 * These codes, like 101 above, go in the cmd parameter; callers send some as an int and some
	 * as a string literal.
	 */
	public static int GETSTATIONLISTACION = 102;
	public static int GETLEFTTICKETACION = 103;
	public static int MAKEORDERACTION = 104;
	public static int GETORDERLISTACTION = 105;
	public static int GETORDERDETAILSACTION = 106;
	public static int PARTICIPATIONACTION = 107;
	public static int CANCELORDERACTION = 108;
	public static int REFUNDTICKETACTION = 109;
	public static int GETUNRUNDATEACTION = 110;
	public static int GETORDERRANDOMACTION = 111;
	public static int GETDISCOUNTACTION = 112;//获取折扣信息
	public static int VALIDATETICKETACTION = 113;
	public static int DRIVERCLASSESACTION = 114;
	public static int GETORDERNUMACTION = 115;
	
	// 获取当前日期
	public static String getNowDate() {
		String NowDate;
		// Yields year and month only in yyyy-MM form from the device clock and default time zone;
		// getNowDate1 adds the day, and each call makes its own formatter.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		java.util.Date date = new java.util.Date();
		NowDate = format.format(date);
		return NowDate;
	}

	public static String getNowDate1() {
		String NowDate;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = new java.util.Date();
		NowDate = format.format(date);
		return NowDate;
	}
	
	public static String getCityCode(){
		// Read on every call, so a change in AppConfig is seen at once.
		return AppConfig.cityCode;
	}
	
	public static String getCityName() {
		return AppConfig.cityName;
	}
	
	public static String getPhone(){
		return UserAccount.getPhone();
	}

}
