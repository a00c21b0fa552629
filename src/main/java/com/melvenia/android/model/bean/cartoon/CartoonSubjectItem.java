package com.melvenia.android.model.bean.cartoon;

/**
 * 专题
 */
public class CartoonSubjectItem {
}
