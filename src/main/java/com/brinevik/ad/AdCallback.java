package com.brinevik.ad;

/**
 * 看广告的结果
 */
public interface AdCallback {
    void onAdFinished(String message, String adSeq);

    void onAdSkip(String message);

    void onAdCancel();

    void onAdFailed(String message);

    /** 记着放广告的页面，购买之后可以关掉它 */
    abstract class SimpleAdCallback implements AdCallback {
        AdPlayer mAdPlayer;

        public AdPlayer getAdPlayer() {
            return mAdPlayer;
        }
    }
}
