package com.melvenia.android.model.bean.cartoon;

/**
 * 一条弹幕（阅读器没有用到它的内容）
 */
public class CartoonTucaoItem {
}
