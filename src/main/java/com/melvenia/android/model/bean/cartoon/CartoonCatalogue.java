/*
 * Catalogue page of entries from the list base class, plus the info block, a sort order starting
 * ascending and a page counter starting at 1.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.common.enums.DirectoryOrderEnum;

import org.codehaus.jackson.annotate.JsonProperty;

public class CartoonCatalogue extends BaseListBean<CartoonCatalogueItem> {

    @JsonProperty("info")
    public CartoonViewType cartoonViewType;
    // 排序方式
    public DirectoryOrderEnum orderEnum = DirectoryOrderEnum.ASC;
    
    public int curPage = 1;
}
