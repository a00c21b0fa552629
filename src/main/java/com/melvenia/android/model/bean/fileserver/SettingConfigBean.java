package com.melvenia.android.model.bean.fileserver;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 配置文件Bean
 */
public class SettingConfigBean {

    /**
     * 时间
     */

    @JsonProperty("time")
    public long time;
    /**
     * token
     */

    @JsonProperty("token")
    public String token;
    /**
     * 过期时间
     */

    @JsonProperty("invalid_time")
    public long invalidTime;
    /**
     * 客户端广告平台对应的key
     */

    @JsonProperty("ad_service_key")
    public String adServiceKey;

   
}
