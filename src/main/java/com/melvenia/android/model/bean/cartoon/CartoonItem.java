/*
 * One work as it appears in list and recommendation responses, mapped by Jackson and kept
 * Serializable. Two setters transform raw JSON: opus_url_720404 becomes an absolute address, and
 * content_flag becomes a CoverPinFlag. updateCoverView then applies that flag to two cover badge
 * views, for channels 2 and 4 only.
 */
package com.melvenia.android.model.bean.cartoon;

import android.view.View;
import android.widget.ImageView;

import com.brinevik.android.R;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

public class CartoonItem implements Serializable {
	private static final long serialVersionUID = -3500422886268094181L;
	@JsonProperty("pkg_id")
	public String p_id;
	// 栏目id
	@JsonProperty("chann_id")
	public int channelId = 0;
	// 作品id
	@JsonProperty("opus_id")
	public String opusId = "";
	// 作品名称
	@JsonProperty("opus_name")
	public String opusName = "";
	// 作品地址
	@JsonProperty("opus_url")
	public String opusUrl = "";
	// 动态排行榜作品地址
	@JsonProperty("opus_dynamic_url")
	public String opusDynamicUrl = "";
	// 猜你喜欢接口地址的表格key
	//HTML版本为720*404
	public String opusUrl_recmd = "";
	// 详情页标签
	@JsonProperty("tag_value")
	public String tagValue = "";
	// 收藏数
	@JsonProperty("opus_attention")
	public int attention = 0;
	// 总集数
	@JsonProperty("sum_count")
	public int sumCount = 0;
	// 作品状态
	@JsonProperty("opus_status")
	private int opusStatus = 1;
	// 供应商评分
	@JsonProperty("opus_star")
	public int opusStar = 0;
	// 作品价格
	@JsonProperty("opus_price")
	public String opusPrice = "";
	// 作品wap地址
	public String opusWapUrl = "";
	// 最新集名称
	@JsonProperty("last_content_name")
	public String lastContentName = "";
	// 小说描述
	@JsonProperty("opus_desc")
	public String opusDes = "";
	// 备注
	@JsonProperty("opus_remark")
	public String opusRemark = "";
	// 电子书地址
	@JsonProperty("ebook_url")
	public String ebook_url = "";
	@JsonProperty("pkg_name")
	public String pkg_name = "";
	
	@JsonProperty("status_value")
	public String statusValue = "";

	
	@JsonProperty("tvserisseristype")
	public String tvSerisserisType;
	public boolean isCanCheck = false;// 判断是否可以选中
	public boolean isChecked = false;// 是否选中
	
	
	public CoverPinFlag coverPinFlag =  CoverPinFlag.DEFAULT;

	public boolean opusStatus() {
		// opusStatus defaults to 1, so this check is true unless the JSON supplies another value.
		return opusStatus == 1;
	}

	@JsonSetter("opus_url_720404")
	public void setRecmdOpusUrl(String opusUrl_recmd) {
		// Values containing "http" anywhere are kept as they are; anything else is treated as a
		// relative path and prefixed with a fixed base address.
		if (opusUrl_recmd.indexOf("http") != -1) {
			this.opusUrl_recmd = opusUrl_recmd;
		} else {
			this.opusUrl_recmd = "http://wap.dm.10086.cn/ClientAndroid/" + opusUrl_recmd;
		}
	}

	public String getUpdateText() {
        return lastContentName;
    }

    public String getCoverUpdateText() {
        // Uses the same rule as CartoonBaseInfo.getUpdateText, whereas getUpdateText here always
        // returns lastContentName.
        String updateText = (tvSerisserisType==null || tvSerisserisType.length()==0) ? lastContentName : tvSerisserisType;
        return updateText;
    }
    
    /**
     * 获取收藏栏目标签
     * @param channel_id 栏目id
     * @return
     */
    public int getOpusTypeIcon(int channel_id){
    	// Channel 2 and unknown channels share the first icon; channels 4 and 7 each get their
    	// own.
    	int res = R.drawable.ic_36_manhua_line;
		switch (channel_id) {
			case 2:
				res = R.drawable.ic_36_manhua_line;
				break;
			case 4:
				res = R.drawable.ic_36_donghua_line;
				break;
			case 7:
				res = R.drawable.ic_36_huiben_line;
				break;
			default:
				break;
		}
		return res;
    }
    
    
    /**
     * 解析Json的content_flag,解析成CoverPinFlag
     * @param value
     */
    @JsonSetter("content_flag")
    public void setContentFlag(String value) {
        try {
            // Null maps to DEFAULT; unparsable text gives a flag of 0, because the CoverPinFlag
            // constructor catches the error.
            coverPinFlag = value != null ? CoverPinFlag.parseString(value) : CoverPinFlag.DEFAULT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新封面角标，仅栏目2和4显示
     * 
     * @param iv_limitfree
     * @param iv_first_publish
     */
    public void updateCoverView(ImageView iv_limitfree, ImageView iv_first_publish) {
        // Other channels hide both badges directly, without consulting coverPinFlag.
        if (2 == channelId || 4 == channelId) {
            coverPinFlag.updateCoverView(iv_limitfree, iv_first_publish);
        } else {
            iv_limitfree.setVisibility(View.GONE);
            iv_first_publish.setVisibility(View.GONE);
        }
    }
}
