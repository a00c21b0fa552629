/*
 * Helpers that join strings with underscores into keys, read the third part back out, and format a
 * double to two decimals.
 */
package com.melvenia.common.util;

import java.text.DecimalFormat;

public class DataUtil {
	public static String format(String prefix, String suffix) {
		return prefix + "_" + suffix;
	}
	public static String format(String first, String second, String third) {
		return first+"_"+second+"_"+third;
	}
	/**
	 * For a_b_c returns c; fewer than three parts or a null keyID throws inside the try, is
	 * printed, and leaves an empty string.
	 */
	public static String extractContentId(String keyID) {
		String contentId = "";
		try {
			String[] info = keyID.split("_");
			if (info != null) contentId = info[2];
		} catch(Exception e) {
			e.printStackTrace();
		}
		return contentId;
	}
	public static String get2decimal(double d){
		DecimalFormat df_ = null;
		// Pattern #0.00 keeps one integer digit and two decimals, e.g. 0.5 gives 0.50.
		df_ = new DecimalFormat("#0.00");
		return df_.format(d);
	}
	public static String format(String...arraystr){
		StringBuilder sb = new StringBuilder();
		for(String str: arraystr){
			if(sb.length() > 0){
				sb.append("_");
			}
			sb.append(str);
		}
		return sb.toString();
	}
}
