package com.melvenia.android.model.bean.cartoon;

/**
 * 上一话或下一话
 */
public class CartoonContentInfo {
}
