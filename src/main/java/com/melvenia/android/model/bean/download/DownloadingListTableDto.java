/*
 * Row of the downloading list for one chapter, with ids, names, progress, sizes, status and two UI
 * check flags. equals and hashCode use only contentAutoId, while compareTo orders by opusId and
 * then indexId. So sorting and set or map lookups use different keys: two rows with the same opus
 * and index but different contentAutoId compare as 0 yet are not equal. The two size getters turn
 * byte counts into megabyte text with one decimal.
 */
package com.melvenia.android.model.bean.download;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * @Desc 表DownloadingList
 */
public class DownloadingListTableDto implements Comparable<DownloadingListTableDto> {
    public String contentId;
    public String opusId;
    public String contentAutoId;// 复合主键
    public String opusName;
    public String contentName;
    public int quality;
    public String addDate;
    public String opusUrl;
    public int      autoid;  //自增量  标识符
    public int      channelId;  //频道ID
    public int      indexId; //书籍在书架排的位置
    public String   channelName;
    public int      progress;//下载进度
    public long  contentLength = 0 ;//资源大小
    public long  showLength = 0 ;//显示大小
    /**
     * Status starts at -1 and pluginType at -1 until assigned; isFree starts at 1, unlike the 0
     * default in ContentInfoTableDto.
     */
    public int  status = -1;//下载状态
    public int sumCount;//总数
    public int pluginType = -1;// 插件类型
    public int isFree = 1; //是否是免费
    public int headTime=0;
    public int tailTime=0;
    public int isOld = 0;//是否是旧引用库的书籍
    public long lastAuthenticationTime;//验证时间
    public String realDownloadUrl;//真实的下载地址
    
    public  boolean isChecked = false;
    public  boolean isCanCheck = false;
   
    /**
     * Only the exact value 1 counts as old; the default 0 and any other number count as not old.
     */
    public boolean checkIsOld(){
    	return (isOld == 1) ;
    }
    
    /**
     * Divides contentLength by 1048576 and rounds half up to one decimal, so 1572864 bytes gives
     * "1.5MB"; zero or negative lengths give "0MB".
     */
    public String getResourceSize(){
    	String resourceSize = "0MB";
    	if( contentLength <= 0){
    		resourceSize = "0MB";
    	}else{
    	    double size = contentLength;
    		BigDecimal b = new BigDecimal(size/(1024 * 1024));
    		resourceSize = b.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
    	}
    	
        return resourceSize;
    }
    
    /**
     * Same conversion as getResourceSize but from showLength, so the displayed size can differ
     * from the resource size.
     */
    public String getShowSize(){
    	String resourceSize = "0MB";
    	if( showLength <= 0){
    		resourceSize = "0MB";
    	}else{
    		double size = showLength;
    		BigDecimal b = new BigDecimal(size/(1024 * 1024));
    		resourceSize = b.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
    	}
    	
        return resourceSize;
    }
    
    public String downloadUrl; // 下载地址
	public String markPage;
	public String finishDate; // 下载完成的日期
	public HashMap<String, Integer> downThreads;//下载线程信息
	public String savePath; // SD卡中保存的文件地址
    /**
     * The hash is built only from contentAutoId, matching equals; a null id gives 31, since 31 * 1
     * + 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((contentAutoId == null) ? 0 : contentAutoId.hashCode());
        return result;
    }

    /**
     * Two rows are equal when they are the same class and their contentAutoId values are equal,
     * with two nulls counting as equal; progress, status and every other field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
   		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadingListTableDto other = (DownloadingListTableDto) obj;
		if (contentAutoId == null) {
			if (other.contentAutoId != null)
				return false;
		} else if (!contentAutoId.equals(other.contentAutoId))
			return false;
		return true;
    }
    

	@Override
	public int compareTo(DownloadingListTableDto another) {
		// Rows sort by opusId (null or empty first), then chapters of the same opus by indexId
		// ascending. A null argument returns 0.
		int s = 1;
		int sub = -1;
		if (another == null) {
			return 0;
		}
		String mine = TextUtils.isEmpty(opusId) ? "" : opusId;
		String theirs = TextUtils.isEmpty(another.opusId) ? "" : another.opusId;
		// TextUtils.isEmpty maps null and "" to "", so both sort together and before any non-empty
		// opusId.
		s = mine.compareTo(theirs);
		if (s == 0){
			// For the same opus the index difference decides, e.g. indexId 3 against 5 returns -2,
			// placing this row first.
			sub = indexId - another.indexId;
		}else {
			sub = s;
		}
		return sub;
	}
}
