package com.melvenia.common.util;

import java.math.BigDecimal;

public class DecimalUtil {
	/** 四舍五入保留两位小数 */
	public static String get2decimal(String value) {
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
