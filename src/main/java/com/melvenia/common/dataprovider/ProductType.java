package com.melvenia.common.dataprovider;

/**
 * 产品类型：1 单次，2 包月，9 彩印包
 */
public class ProductType {
	public static boolean isPackage(int productType) {
		return productType == 2 || productType == 9;
	}
}
