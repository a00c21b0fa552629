/*
 * Detail response holding a work's base info, its category list and the catalogue entries from the
 * list base class. Cloning also clones baseInfo, so edits to the copy's base fields leave the
 * original untouched, while classesName stays shared.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseListBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class CartoonDetailInfoWithDirc extends BaseListBean<CartoonCatalogueItem> implements Cloneable{
    @JsonProperty("info")
    public CartoonBaseInfo baseInfo;
    
    @JsonProperty("class_list")
    public ArrayList<CartoonClassSecond> classesName;
    // 用户id
    public String userId;

    @Override
    public Object clone() throws CloneNotSupportedException {
        CartoonDetailInfoWithDirc info = (CartoonDetailInfoWithDirc) super.clone();
        //CartoonBaseInfo的克隆放到这个类来处理,方面以后字段增加
        info.baseInfo = (CartoonBaseInfo) baseInfo.clone();
        return info;
    }
    
}
