package com.melvenia.android.model.bean.cartoon;

/**
 * 分类维度（如题材、进度）与其下的分类
 */
public class CateGoryClassParent {
}
