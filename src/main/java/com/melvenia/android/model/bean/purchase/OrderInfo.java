/*
 * Chapter content details bundled with its purchase options, filled from JSON by Jackson. Most
 * flags are ints where 1 means yes and are read through boolean helpers. isFree is a string where
 * "0" reads as free. orderList feeds both the price helper and the indexed order lookup.
 */
package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;
import com.brinevik.android.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * 带订单的内容信息
 */
public class OrderInfo extends BaseBean implements Serializable {
	private static final long serialVersionUID = -8978979241016714685L;
	@JsonProperty("isCanUse")
	public int isCanUse = 0;
	@JsonProperty("url")
	public String url = "";
	@JsonProperty("package_desc")
	public String packageDesc = "";
	@JsonProperty("content_name")
	public String contentName = "";
	@JsonProperty("list")
	public ArrayList<Order> orderList;
	@JsonProperty("quality_support")
	public String qualitySupport;
	
	@JsonProperty("prev_quality_support")
	public String prevQualitySupport;
	@JsonProperty("next_quality_support")
	public String nextQualitySupport;
	@JsonProperty("plugin_type")
	public int pluginType = -1;
	@JsonProperty("next_content_id")
	public String nextContentId = "";
	/**
	 * No JSON name is given and the default is 1, so hasOtherQuality is true unless the field is
	 * changed.
	 */
	public int has_other_quality = 1;
	@JsonProperty("sum_count")
	public int sumCount = 0;
	@JsonProperty("index_id")
	public int indexId = 0;
	@JsonProperty("flowers")
	public int flowerNum = 0;
	@JsonProperty("eggs")
	public int eggNum = 0;
	@JsonProperty("is_flower")
	public int is_flower = 0;
	@JsonProperty("is_egg")
	public int is_egg = 0;
	/**
	 * The JSON keys is_favor and favor fill is_clt and cltNum, which isClt reads.
	 */
	@JsonProperty("is_favor")
	public int is_clt = 0;
	@JsonProperty("favor")
	public int cltNum = 0;
	public String prevContentId = "";
	/**
	 * Both previous_content_id and prev_content_id write prevContentId; if a response has both,
	 * the one Jackson reads last wins.
	 */
	@JsonSetter("previous_content_id")
    public void setPreContentId(String prevContentId) {
		this.prevContentId = prevContentId;
	}
	@JsonSetter("prev_content_id")
    public void setPrevContentId(String prevContentId) {
		this.prevContentId = prevContentId;
	}
	@JsonProperty("share_text")
	public String shareText = "";
	@JsonProperty("quality")
	public int quality = 1;
	@JsonProperty("opus_name")
	public String opusName = "";
	@JsonProperty("opus_url")
	public String opusUrl = "";
	@JsonProperty("opus_wap_url")
    public String opusWapUrl = "";
	@JsonProperty("last_content_name")
	public String lastContentName = "";
	@JsonProperty("cp_id")
	public String cpId = "";
	@JsonProperty("is_free")
	public String isFree = "0";
	
	/**
	 * Only the value 1 counts as usable; setCanUse writes 1 or 0, so the two stay in step.
	 */
	public boolean isCanUse(){
		return isCanUse == 1;
	}
	
	public void setCanUse(boolean usable){
		isCanUse = (usable ? 1 : 0);
	}
	public boolean hasOtherQuality() {
		return(has_other_quality == 1);
	}
	public boolean isFlower(){
		return(is_flower == 1);
	}
	public boolean isEgg(){
		return(is_egg == 1);
	}
	public boolean isClt(){
		return(is_clt == 1);
	}
	
	/**
	 * True only when the string is exactly "0", which the default gives when is_free is missing;
	 * an explicit JSON null makes this throw NullPointerException.
	 */
	public boolean isFree() {
        return isFree.equals("0");
    }
	
	/**
	 * These three getters return the raw quality-support strings without parsing them.
	 */
	public String getNextContentQualitList(){
		return nextQualitySupport;
		
	}
	
	public String getPrevContentQualitList(){
		return prevQualitySupport;
		
	}
	
	public String getQualityList(){
		return qualitySupport;
	}

	/**
	 * Takes the first order's originalPrice times 100 and truncates it to int, e.g. 1.5 gives 150;
	 * returns -1 when ListUtil.isEmpty reports no orders.
	 */
	public int getContentPrice() {
		return (int)(ListUtil.isEmpty(orderList) ? -1 : orderList.get(0).originalPrice * 100);
	}

	/**
	 * Returns the order at index when the list is non-empty and longer than index, otherwise null;
	 * a negative index passes the size check and makes get throw.
	 */
	public Order getOrder(int index) {
		return !ListUtil.isEmpty(orderList) && orderList.size() > index ? orderList.get(index) : null;
	}
}
