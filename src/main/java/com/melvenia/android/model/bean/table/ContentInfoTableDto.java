/*
 * Bean mirroring one ContentInfo table row with private fields and plain getter and setter pairs,
 * so each getter returns exactly what its setter last stored. No method checks or converts values.
 * Defaults show the unset state: status and pluginType at -1, counters and times at 0, savePath as
 * an empty string, and the other strings, ids included, null until set. Nothing in the class fills
 * or validates the two composite key parts, so code that stores rows must set both.
 */
package com.melvenia.android.model.bean.table;

/**
 * @Desc 表ContentInfo
 */
public class ContentInfoTableDto {
	private String contentId;
	private String opusId;
	/**
	 * contentAutoId and opusAutoId are the composite key parts; they are plain strings with no
	 * built-in link to contentId or opusId.
	 */
	private String contentAutoId;// 复合主键
	private String opusAutoId;// 复合主键
	private String contentName;
	private String downloadUrl;
	private int quality;
	private String addDate;
/**
*******************************************************************************
*******************************************************************************
* 数据操作相关函数
*******************************************************************************
*******************************************************************************/
    public String getOpusId() {
        return opusId;
    }
    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }
    
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getContentName() {
		return contentName;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public int getQuality() {
		return quality;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public String getAddDate() {
		return addDate;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	
	 public void setOpusAutoId(String opusAutoId) {
	        this.opusAutoId = opusAutoId;
	    }
	    public String getOpusAutoId() {
	        return opusAutoId;
	    }
	    public void setContentAutoId(String contentAutoId) {
	        this.contentAutoId = contentAutoId;
	    }
	    public String getContentAutoId() {
	        return contentAutoId;
	    }
	/**
	 * markPage and totalPage both start at 0, so a row that was never paged reads as page 0 of 0.
	 */
	private int markPage = 0;
	private int totalPage = 0; // 最大页数
	private String finishDate; // 下载完成的日期
	/**
	 * Starts at -1, the same default as DownloadingListTableDto.status, so an unset row reads -1
	 * in both classes.
	 */
	private int status = -1; // 下载状态
	/**
	 * Starts as "" rather than null, so getSavePath returns an empty string before any path is
	 * set.
	 */
	private String savePath = ""; // SD卡中保存的文件地址
	private int channelId; // 保存频道ID
	/**
	 * Starts at 0, the same shelf position a freshly set first item would have, so 0 alone does
	 * not show whether it was set.
	 */
	private int indexId = 0; // 保存在书架的位置
	private int pluginType = -1; // 插件类型
	/**
	 * Stored as a raw long; unlike DownloadingListTableDto, no megabyte text is built from it
	 * here.
	 */
	private long  contentLength = 0 ;//资源大小
	public void setMarkPage(int markPage){
	    this.markPage = markPage;
	}
	public int getMarkPage(){
	    return markPage;
	}
	public void setTotalPage(int totalPage){
        this.totalPage = totalPage;
    }
	public int getTotalPage(){
        return totalPage;
    }
	public void setFinishDate(String finishDate){
        this.finishDate = finishDate;
    }
	public String getFinishDate(){
        return finishDate;
    }
	public void setStatus(int status){
        this.status = status;
    }
	public int getStatus(){
        return status;
    }
	public void setSavePath(String savePath){
        this.savePath = savePath;
    }
	public String getSavePath(){
	    return savePath;
	}
	public void setChannelId(int channelId){
	    this.channelId = channelId;
	}
	public int getChannelId(){
	    return channelId;
	}
	public void setIndexId(int indexId){
        this.indexId = indexId;
    }
    public int getIndexId(){
        return indexId;
    }
	public void setPluginType(int pluginType){
        this.pluginType = pluginType;
    }
    public int getPluginType(){
        return pluginType;
    }
    public void setContentLength(long contentLength){
        this.contentLength = contentLength;
    }
    public long getContentLength(){
        return contentLength;
    }
    /**
     * Defaults to 0 while DownloadingListTableDto.isFree defaults to 1, so copying a row between
     * the two without setting this value gives different free flags.
     */
    private int mIsFree = 0;
    public int getIsFree(){
       return mIsFree;
   }
    public void setIsFree(int isFree){
        mIsFree = isFree;
    }
	/**
	 * Head and tail times start at 0 and are plain ints; this class defines no unit or range for
	 * them.
	 */
	private int headTime=0;//片头时间
	private int tailTime=0;//片尾时间
	 public int getHeadTime(){
		   return headTime;
	 }
	 public void setHeadTime(int headTime){
		   this.headTime = headTime;
	 }
	 public int getTailTime(){
		   return tailTime;
	 }
	 public void setTailTime(int tailTime){
		   this.tailTime = tailTime;
	 }
	 
}
