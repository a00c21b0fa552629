package com.melvenia.android.model.bean.cartoon;

/**
 * 目录的浏览方式
 */
public class CartoonViewType {
}
