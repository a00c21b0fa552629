package com.brinevik.android.help;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/** yyyy-MM-dd HH:mm:ss */
	public static String dateToStrLong(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	/** yyyyMMddHHmmss */
	public static String dateToStrLongNoLine(Date date) {
		return format("yyyyMMddHHmmss", date);
	}

	/** 当前时间 yyyyMMddHHmmss（24 小时制） */
	public static String getStringToday24H() {
		return dateToStrLongNoLine(new Date());
	}

	/**
	 * 距今的时间：刚刚、N分钟前、N小时前、N天前，超过 30 天为日期；time 为 yyyy-MM-dd HH:mm:ss，无法解析时原样返回
	 */
	public static String getTimeInterval(String time) {
		try {
			long minutes = (System.currentTimeMillis()
					- new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 24 * 60) {
				return minutes / 60 + "小时前";
			} else if (minutes < 30 * 24 * 60) {
				return minutes / (24 * 60) + "天前";
			}
			return time.substring(0, 10);
		} catch (Exception e) {
			return time;
		}
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
