package com.brinevik.ad.entity;

import java.util.ArrayList;

/**
 * 广告服务器的回复：result 的 resultCode 为 0 表示成功，sequence 为这次看广告的流水号；adList 为要放的广告
 */
public class AdResponse {
    public Result result;
    public ArrayList<AdItem> adList;

    public static class Result {
        public String resultCode;
        public String resultMessage;
        public String sequence;
    }

    public boolean isSuccess() {
        return result != null && "0".equals(result.resultCode);
    }

    public boolean isSuccessForAdList() {
        return isSuccess() && adList != null && !adList.isEmpty();
    }

    public boolean isLastAd(AdItem item) {
        return adList.indexOf(item) == adList.size() - 1;
    }
}
