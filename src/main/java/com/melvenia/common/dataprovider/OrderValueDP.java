/*
 * Holds order state for the whole process in static fields and builds the order message.
 * setDecryptValue reads the current user's encrypted user_time from UserInfoDP, decrypts it and
 * splits it into a time offset, a user id and an extra string. getOrderMsg then combines that
 * offset and id with the app signature MD5 and stores the result in orderMsg as well as returning
 * it. setDecryptValue must run before getOrderMsg is called with t == 0; otherwise the offset is
 * still 0 and the id falls back to a fixed default.
 */
package com.melvenia.common.dataprovider;

import android.text.TextUtils;

import com.melvenia.android.model.bean.purchase.OrderValue;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.encrypt.AuthUtils;
import com.brinevik.framwork.encrypt.QD;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class OrderValueDP {
	private static OrderValue orderValue = new OrderValue();
	private static OrderValue orderValueForButton = new OrderValue();
	// 订购返回加密信息
	private static String orderMsg = "";
	/**
	 * Decoded time minus local time, in ms, so local time plus this value follows the decoded
	 * clock: decoded 10,000 with local 9,000 gives 1,000.
	 */
	private static long timeOffset = 0;
	private static String extraStr = "";
	private static String userId = "";
	private static InputStream inputStream = null;
	private static int opertionType = 0;
	
	private static String productType = "";
	private static int productTypeForButton;

	public static void setOrderValue(OrderValue orderValue) {
		OrderValueDP.orderValue = orderValue;
	}

	public static OrderValue getOrderValue() {
		return orderValue;
	}

	/**
	 * Leaves the time offset, user id and extra string unchanged when user_time is null or empty,
	 * or when it does not split into exactly three parts. A non-numeric first part throws
	 * NumberFormatException, which is not caught here.
	 */
	public static void setDecryptValue() {
		try {
			String user_time = UserInfoDP.getUserInfo().getUser_time();

			if (user_time != null && !"".equals(user_time)) {
				QD qd = new QD();

				String str = qd.decrypt(user_time);

				String[] strArray = str.split("##");
				if (strArray != null && strArray.length == 3) {
					setT(Long.parseLong(strArray[0])
							- System.currentTimeMillis());
					setUserId(strArray[1]);
					setStr(strArray[2]);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static String getOrderMsg(long t, String mobile) {
		String md5 = HdmManager.getSignMD5();
		String userId = OrderValueDP.getUserId();
		if (TextUtils.isEmpty(userId)) {
			userId = "brinofen";
		}

		// Math.random() is below 1 and the cast truncates, so the index lies in 0 to length-2 and
		// the last character is never picked. For a 32-character string the range is 0–30, and
		// index 5 holding 'a' gives dataid "5_a".
		int position = (int) (Math.random() * (md5.length() - 1));
		char char1 = md5.charAt(position);
		String dataid = position + "_" + char1;

		AuthUtils au = AuthUtils.getInstance();
		// t == 0 means the caller has no time, so local time plus the stored offset is used. Any
		// other t is passed to the encryption unchanged.
		if (t == 0) {
			long t1 = System.currentTimeMillis() + OrderValueDP.getT();
			orderMsg = dataid
					+ "##"
					+ au.doEncryptProcess(userId, t1, md5, mobile);
		} else {
			orderMsg = dataid + "##"
					+ au.doEncryptProcess(userId, t, md5, mobile);
		}

		return orderMsg;
	}

	public static void setT(long t) {
		timeOffset = t;
	}

	public static long getT() {
		return timeOffset;
	}

	public static void setStr(String str) {
		extraStr = str;
	}

	public static String getStr() {
		return extraStr;
	}

	public static void setUserId(String user_id) {
		userId = user_id;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setInputStream(InputStream is) {
		inputStream = is;
	}

	public static InputStream getInputStream() {
		return inputStream;
	}

	public static void setOpertionType(int operationType) {
		opertionType = operationType;
	}

	public static int getOpertionType() {
		return opertionType;
	}

	public static void setProductType(String productType){
		OrderValueDP.productType = productType;
	}
	public static String getProductType(){
		return productType;
	}
	
	public static void setProductTypeForButton(int productTypeForButton){
		OrderValueDP.productTypeForButton = productTypeForButton;
	}
	public static int getProductTypeForButton(){
		return productTypeForButton;
	}
	public static void setOrderValueForButton(OrderValue orderValueForButton){
		OrderValueDP.orderValueForButton = orderValueForButton;
	}
	
	public static OrderValue getOrderValueForButton(){
		return orderValueForButton;
	}
	
}
