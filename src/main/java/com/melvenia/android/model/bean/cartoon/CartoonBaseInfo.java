/*
 * Holds a work's detail fields as Jackson maps them from JSON, with defaults that stay in place
 * when a key is absent. Most yes/no values arrive as ints, and the helper methods treat only the
 * value 1 as true. Three keys come in through setters instead of fields: is_favor and
 * is_whole_ordered fill ignored int fields, and content_flag is parsed into a CoverPinFlag. A
 * clone shares its object-valued fields with the original.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.common.enums.DirectoryOrderEnum;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

public class CartoonBaseInfo implements Cloneable 
{
    // 作品名称
    @JsonProperty("opus_name")
    public String opusName = "";
    // 作品地址
    @JsonProperty("opus_url")
    public String opusUrl = "";
    // 作品wap地址
    @JsonProperty("wap_url")
    public String opusWapUrl = "";
    @JsonProperty("last_content_name")
    public String lastContentName = "";
    // 分享文案及分享地址
    @JsonProperty("share_text")
    public String shareText = "";
    // 作品作者
    @JsonProperty("author_name")
    public String authorName = "";
    // 漫画微博分享文本
    @JsonProperty("weibo_share")
    public String weiboShareTextWithUrl= "";
    // 漫画短信分享文本
    @JsonProperty("mes_share")
    public String smsShareTextWithUrl= "";
    // 漫画描述
    @JsonProperty("opus_desc")
    public String opusDesc = "";
    // 详情页公告
    @JsonProperty("opus_notice")
    public String opusNotice = "";
    // 评分
    @JsonProperty("attention")
    public int attention = 0;
    // 受花次数
    @JsonProperty("flowers")
    public int flowerNum = 0;
    // 受蛋次数
    @JsonProperty("eggs")
    public int eggNum = 0;
    // 是否收藏，以下两个字段可以合一起
    // 数据类型定为int，方面序列化用
    @JsonIgnore
    public int isFavorValue = 0;
    @JsonProperty("favor")
    public int favorNum = 0;
    // 是否订阅
    // 数据类型定为int，方面序列化用
    @JsonProperty("is_subscribe")
    public int isSubscribeValue = 0;
    // 订阅次数
    @JsonProperty("subscribe")
    public int subscribeNum = 0;
    // 分享次数
    @JsonProperty("share")
    public int shareNum = 0;
    // 评论次数
    @JsonProperty("comment_num")
    public int commentNum = 0;
    // 漫画总集数
    @JsonProperty("sum_count")
    public int sum_count = 0;
    // 作品状态
    @JsonProperty("status_values")
    public String status_value = "";
    // 作品状态
    @JsonProperty("status")
    public int status = -1;
    // 海外漫画（1：海外漫画，0：普通漫画）
    @JsonProperty("is_foreign")
    public int is_foreign = 0;

    // 海外漫画订阅的提示
    @JsonProperty("foreign_tip")
    public String foreign_tip;

    @JsonProperty("ebook_url")
    public String ebookUrl;

    // 供应商名称
    @JsonProperty("cp_name")
    public String cpName = "";
    // 加花
    @JsonProperty("is_flower")
    public int is_flower = 0;
    // 加蛋
    @JsonProperty("is_egg")
    public int is_egg = 0;
    // 作品类型
    @JsonProperty("view_type")
    public int viewType = -1;
    // 目录布局方式
    @JsonProperty("menu_type")
    public String layoutType = "1";
    // 是否支持整订阅产品
    @JsonProperty("is_support_whole_order")
    public int supportWholeOrder = 0;
    // 详情页标签
    @JsonProperty("tag_value")
    public String tagValue;

    // 是否已经整本订购了 0 : 否 ； 1 : 是
    @JsonIgnore
    public int wholeOrdered = 0 ;
    
    /**
     * Defaults to the text "0", not an empty string, when the response has no whole_order_id.
     */
    @JsonProperty("whole_order_id")
    public String wholeOrderId= "0";
    @JsonProperty("product_price_desc")
    public String productPriceDesc = "";
    @JsonProperty("hw_content_id")
    public String hw_content = "";
    @JsonProperty("update_time")
    public String update_time = "";


    @JsonProperty("tvserisseristype")
    public String tvSerisserisType;
    
    /**
     * Not read from JSON, so every parsed instance starts in ascending order until client code
     * changes it.
     */
    @JsonIgnore
    public DirectoryOrderEnum orderEnum = DirectoryOrderEnum.ASC;
    
    // 是否mm独有作品
    // 0不是, 1是
    @JsonProperty("is_mm_opus")
    public int is_mm_opus = 0;
    // 点点虫支持订阅状态 1支持 0为不支持(此时改为单订)
    @JsonProperty("isPoint")
    public String isSupportManbiOrder = "0";
    // 点点虫支付订阅的价格
    @JsonProperty("product_money")
    public String product_money = "";
    @JsonProperty("mm_tip_content")
    public String mm_tips;
    // 整订价格
    @JsonProperty("whole_product_price")
    public String wholeProductPrice = "";
    
    @JsonProperty("whole_product_discount")
    public String wholeProductDiscount = "";
    /**
     * Starts as the shared DEFAULT instance with no bits set, and is replaced only when
     * content_flag is present in the JSON.
     */
    @JsonIgnore 
    public CoverPinFlag coverPinFlag = CoverPinFlag.DEFAULT;

    
    /**
     * 该方法调用时判断是否已经收藏
     */
    @JsonIgnore
    public boolean isFavor() {
        // Any stored value other than 1, including the default 0, reads as not favoured.
        return isFavorValue == 1;
    }

    // 用于收藏与否判断值
    @JsonProperty("is_favor")
    public void setIsFavorValue(int value) {
        // Jackson writes the is_favor key through this setter because the field itself is marked
        // ignored.
        this.isFavorValue = value;
    }

    public boolean isSubscribe() {
        return isSubscribeValue == 1;
    }
    
    /**
     * 是否加花
     */
    @JsonIgnore
    public boolean isFlower() {
        return is_flower == 1;
    }
    /**
     * 是否加蛋
     */
    @JsonIgnore
    public boolean isEgg() {
        return is_egg == 1;
    }

    @JsonIgnore
    public boolean isSupportWholeOrder() {
        return supportWholeOrder == 1;
    }

    @JsonIgnore
    public boolean isWholeOrdered() {
        return wholeOrdered == 1;
    }
    
    @JsonProperty("is_whole_ordered")
    public void setWholeOrdered(int wholeOrdered) {
        // Receives is_whole_ordered, since the wholeOrdered field is ignored by Jackson;
        // isWholeOrdered then treats only 1 as ordered.
        this.wholeOrdered = wholeOrdered;
    }
    
    @JsonIgnore
    public boolean isForeign() {
        return is_foreign == 1;
    }
    
    @JsonIgnore
    public boolean isMMOpus(){
        return is_mm_opus == 1;
    }
    
    @JsonSetter("content_flag")
    public void setContentFlag(String v){
        // Null or non-binary text yields a flag value of 0, because the CoverPinFlag constructor
        // catches the parse exception.
        coverPinFlag = CoverPinFlag.parseString(v);
    }
    

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so the copy's orderEnum and coverPinFlag refer to the
        // same objects as the original's.
        return  (CartoonBaseInfo)super.clone();
    }

    public String getUpdateText() {
        // Prefers tvSerisserisType when it is non-null and non-empty, otherwise lastContentName;
        // for example, null with "Ep 12" gives "Ep 12".
        String updateText = (tvSerisserisType==null || tvSerisserisType.length()==0) ? lastContentName : tvSerisserisType;
        return updateText;
    }

}
