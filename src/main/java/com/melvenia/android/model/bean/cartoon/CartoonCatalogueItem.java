/*
 * One catalogue entry as mapped from JSON, plus client-side state: selection flags, download
 * progress text and an attached order/download record. The size helpers pick a package size by
 * channel and resolution, fall back to other sizes when the chosen one is zero, and format bytes
 * as megabytes. The watch, order and download checks all read orderAndDownloaded and return false,
 * zero or null when it is absent.
 */
package com.melvenia.android.model.bean.cartoon;

import android.text.TextUtils;

import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.common.ChannelEnum;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class CartoonCatalogueItem  {
    @JsonProperty("index_id")
    public int indexId = 0;
    @JsonProperty("content_id")
    public String contentId = "";
    @JsonProperty("content_name")
    public String contentName = "";
    //  是否免费 0 免费 1 收费
    @JsonProperty("is_free")
    public int isFreeValue = 1;
    // 自动包大小
    @JsonProperty("pkg_size")
    public long pkg_ld_size = 0;
    // 普清包大小
    @JsonProperty("pkg_h_size")
    public long pkg_h_size = 0;
    // 高清包大小
    @JsonProperty("pkg_hd_size")
    public long pkg_hd_size = 0;
    // 超清包大小
    @JsonProperty("pkg_ultra_size")
    public long pkg_ultra_size = 0 ;
    // 精品包大小
    @JsonProperty("pkg_bd_size")
    public long pkg_bd_size = 0 ;
    // 下一集id
    @JsonProperty("next_content_id")
    public String nextContentId = "";
    // 上一集id
    @JsonProperty("previous_content_id")
    public String preContentId = "";
    // 订阅之前,选择的画质
    @JsonProperty("quality")
    public int quality = 1;
    // 下载进度
    @JsonIgnore
    public String current = "";
    public String total = "";
    // 判断是否可以选中
    @JsonIgnore
    public boolean isCanCheck = false;
    // 是否选中
    @JsonIgnore
    public boolean isChecked = false;
    // 判断是否可下载
    @JsonIgnore
    public boolean isCanDownload = true;
    
    // 电子书插件类型 : 0-无状态 1-上架未发布 2-发布的 3-未上架 此字段用于校验是否展示电子书按钮
    @JsonProperty("plugin_type")
    public int pluginType = 0;
    
    /**
     * 该漫画的订阅下载情况
     */
    @JsonIgnore
    public OrderAndDownloadedTableDto orderAndDownloaded = null;
    
    /**
     * 是否是最近浏览的文件 该参数用来说明是否是 点击最近观看出来的
     */
    @JsonIgnore
    public boolean isRecentlyView = false;
    
    // 状态 开始时间 结束时间
    @JsonProperty("status_value")
    public String status = "";
    @JsonProperty("head_time")
    public int headTime = 0;
    @JsonProperty("tail_time")
    public int tailTime = 0;
    
    @JsonIgnore
    public boolean isFree() {
        return isFreeValue == 0;
    }
    
    @JsonIgnore
    public long getPkgSize(int channel_id,int resolutionType){
        // For the ANIMATION and STORY channels, each resolution lists the sizes in preference
        // order and takes the first positive one; for example, resolution 2 with pkg_hd_size 0 and
        // pkg_h_size 5000 returns 5000. Modes 0 and 1 share the same order. CARTOON and QBOOK use
        // pkg_ld_size, and any other channel or resolution leaves 0.
        long size = 0;
        if (channel_id == ChannelEnum.ANIMATION.toInt() || channel_id == ChannelEnum.STORY.toInt()) {
            switch (resolutionType) {
                case 0:// 自动
                    size = getNearestPkgSize(pkg_h_size,pkg_hd_size,pkg_ultra_size,pkg_bd_size);
                    break;
                case 1:// 普清
                    size = getNearestPkgSize(pkg_h_size,pkg_hd_size,pkg_ultra_size,pkg_bd_size);
                    break;
                case 2:// 高清
                    size = getNearestPkgSize(pkg_hd_size,pkg_h_size,pkg_ultra_size,pkg_bd_size);
                    break;
                case 3:// 超清
                    size = getNearestPkgSize(pkg_ultra_size,pkg_bd_size,pkg_hd_size,pkg_h_size);
                    break;
                case 4:// 精品
                    size = getNearestPkgSize(pkg_bd_size,pkg_ultra_size,pkg_hd_size,pkg_h_size);
                    break;
                default:
                    break;
            }
        } else if (channel_id == ChannelEnum.CARTOON.toInt()||channel_id == ChannelEnum.QBOOK.toInt()) {
            size=pkg_ld_size;
        }
        return size;
    }
    
    /**
     * 获取文件大小
     * @return
     */
    @JsonIgnore
    public String getResourceSize() {
        String size = "";
        // 统一全部是自动包，给其它地方判断使用,这里不作是否有下载量的判断
        if (pkg_ld_size <= 0){
            size = "0MB";
        }else{
            double rs = Double.valueOf(pkg_ld_size);
            BigDecimal b2 = new BigDecimal(rs / (1024 * 1024));
            size = b2.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
        }
        
        return size;
    }
    
    /**
     * 获取文件大小
     * @return
     */
    @JsonIgnore
    public String getResourceSize(int channel_id, int resolutionType) {
        // Unlike getPkgSize, mode 0 reads pkg_ld_size here, and the only fallback for an empty
        // size is pkg_h_size. CARTOON and QBOOK read pkg_ld_size directly.
        double _pkg_size = 0;
        if (channel_id == ChannelEnum.ANIMATION.toInt() || channel_id == ChannelEnum.STORY.toInt()) {
            switch (resolutionType) {
                case 0:
                    _pkg_size = Double.valueOf(pkg_ld_size);
                    break;
                case 1:
                    _pkg_size = Double.valueOf(pkg_h_size);
                    break;
                case 2:
                    _pkg_size = Double.valueOf(pkg_hd_size);
                    if (_pkg_size <= 0) {
                        _pkg_size = Double.valueOf(pkg_h_size);
                    }
                    break;
                case 3:
                    _pkg_size = Double.valueOf(pkg_ultra_size);
                    break;
                case 4:
                    _pkg_size = Double.valueOf(pkg_bd_size);
                    break;
                default:
                    break;
            }
            // 所选画质没有包时退回普清包
            if (_pkg_size <= 0) {
                _pkg_size = Double.valueOf(pkg_h_size);
            }
        } else if(channel_id == ChannelEnum.CARTOON.toInt()||channel_id == ChannelEnum.QBOOK.toInt()){
            _pkg_size=Double.valueOf(pkg_ld_size);
        }
        
        String size = "";
        // Uses the same megabyte formatting as getResourceSize(), so an empty package of every
        // kind shows 0MB.
        if (_pkg_size <= 0) {
            size = "0MB";
        } else {
            BigDecimal b2 = new BigDecimal(_pkg_size / (1024 * 1024));
            size = b2.setScale(1, BigDecimal.ROUND_HALF_UP) + "MB";
        }
        return size;
    }
    
    /**
     * 是否看过
     */
    @JsonIgnore
    public boolean isWatched(){
        return orderAndDownloaded != null && orderAndDownloaded.isWatch() ;
    }
    
    /**
     * 是否已经订阅
     */
    @JsonIgnore
    public boolean isOrdered() {
        // Free entries are never reported as ordered, even when a record with an order is
        // attached.
        return (!this.isFree() && orderAndDownloaded != null && orderAndDownloaded.isOrder());
    }

    /**
     * 漫画是否已经下载完成
     * @return
     */
    @JsonIgnore
    public boolean isDownloaded(){
        // Requires the record's status to equal 5 on top of isDownload; isInDownload drops that
        // status check.
        return orderAndDownloaded != null && orderAndDownloaded.isDownload() && orderAndDownloaded.status == 5;
    }
    
    /**
     * 是否下载或者正在下载，区别于{@link #isDownloaded()}
     * @return
     */
    @JsonIgnore
    public boolean isInDownload(){
        return orderAndDownloaded != null && orderAndDownloaded.isDownload();
    }
    
    /**
     * 获取离排名近的那个有值的档
     */
    @JsonIgnore
    private static long getNearestPkgSize(long... sizes){
        // Returns the first positive argument in the given order, or 0 when none is positive.
        for (long z : sizes) {
            if (z > 0) {
                return z;
            }
        }
        return 0;
    }
    
    public int getProgress(int chann_id){
        // Starts at 5 and never returns less. For channels 2 and 4, current and total are read as
        // counts: 30 of 200 gives 15, while 1 of 100 gives 1 and is raised to 5. For channel 7,
        // the number before the first '&' in current is used, but only when it is above 5.
        int dde_progress = 5;
        if (!TextUtils.isEmpty(current)) {
            if (chann_id == 2 || chann_id == 4) {
                long c = CheckParamHelp.parseLong(current);
                long t = CheckParamHelp.parseLong(total);
                if (c > 0 && t > 0) {
                    dde_progress = (int) (c * 100 / t);
                    if (dde_progress <= 5) {
                        dde_progress = 5;
                    }
                }
            } else if(chann_id == 7){
                int p = (int) CheckParamHelp.parseDouble(current.substring(0, current.indexOf("&")));
                if (p > 5) {
                    dde_progress = p;
                }
            }
        }
        return dde_progress;
    }
    
    // 下载状态
    public int getDownloadStatus() {
        // Without a record, status and progress read as 0 and the download id as null.
        return orderAndDownloaded!=null? orderAndDownloaded.status:0;
    }
    
    // 下载进度
    public int getDownloadProgress() {
        return orderAndDownloaded!=null? orderAndDownloaded.progress:0;
    }
    
    
    // 下载id,区别于订阅id
    public String getDownloadId() {
        return orderAndDownloaded!=null? orderAndDownloaded.contentAutoId : null;
    }
}
