package com.brinevik.ad;

/**
 * 正在放的广告（AdActivity）
 */
public interface AdPlayer {
    /** 关掉广告页，可在任意线程调用 */
    void close();
}
