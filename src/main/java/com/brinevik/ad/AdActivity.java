package com.brinevik.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;

import com.brinevik.ad.entity.AdItem;
import com.brinevik.ad.entity.AdResponse;
import com.brinevik.android.R;
import com.melvenia.factory.ExecutorServiceHelp;

/**
 * 放广告：依次放广告服务器列出的广告，每条开始与放完都报给服务器，最后一条放完且报告成功时告诉回调看完了。
 * 跳过时暂停并告诉回调（购买页盖在上面，回来时接着放）；关闭或返回时取消；报告失败时按失败结束
 */
public class AdActivity extends Activity implements AdPlayer {
    Handler mHandler;
    View mReloadView;
    View mLoadingView;
    VideoView mVideoView;
    AdItem mCurrentAd;
    int mTempPos;
    AdResponse mAdResponse;
    volatile boolean mClosing;
    boolean isSkipClicked;
    private AdCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        mHandler = new Handler();
        mCallback = AdHelper.sCallback;
        mAdResponse = AdHelper.sResponse;
        if (mCallback instanceof AdCallback.SimpleAdCallback) {
            ((AdCallback.SimpleAdCallback) mCallback).mAdPlayer = this;
        }
        mReloadView = findViewById(R.id.ad_reload);
        mLoadingView = findViewById(R.id.ad_loading);
        mVideoView = (VideoView) findViewById(R.id.ad_video);
        mVideoView.setOnCompletionListener(new PlayNextCompletionListener(this));
        mVideoView.setOnErrorListener(new PlaybackErrorListener(this));
        mReloadView.setOnClickListener(new RetryClickListener(this));
        findViewById(R.id.ad_skip).setOnClickListener(new SkipClickListener(this));
        findViewById(R.id.ad_close).setOnClickListener(new CancelPlayClickListener(this));
        play(mAdResponse.adList.get(0));
    }

    private void play(AdItem ad) {
        mCurrentAd = ad;
        mTempPos = 0;
        ExecutorServiceHelp.normalEexecute(new SubmitAdStartRunnable(this, ad));
        mLoadingView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(new AdBiz().downloadAd(ad).second);
        mVideoView.start();
        mHandler.post(new PlaybackRunnable());
    }

    /** 一条放完：报告，再放下一条 */
    void playNext() {
        ExecutorServiceHelp.normalEexecute(new SubmitAdFinishRunnable(this, mCurrentAd, true));
        if (!mAdResponse.isLastAd(mCurrentAd)) {
            play(mAdResponse.adList.get(mAdResponse.adList.indexOf(mCurrentAd) + 1));
        }
    }

    void skipPlay() {
        mVideoView.pause();
        mCallback.onAdSkip(mAdResponse.result.resultMessage);
    }

    void cancelPlay() {
        mClosing = true;
        ExecutorServiceHelp.normalEexecute(new SubmitAdFinishRunnable(this, mCurrentAd, false));
        mCallback.onAdCancel();
        finish();
    }

    void playFinish() {
        end(true);
    }

    void playFailed() {
        end(false);
    }

    /** 告诉回调看完了或失败了，关掉这一页；可在任意线程调用，只结束一次 */
    private void end(final boolean watched) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClosing) {
                    return;
                }
                mClosing = true;
                AdResponse.Result result = mAdResponse.result;
                if (watched) {
                    mCallback.onAdFinished(result.resultMessage, result.sequence);
                } else {
                    mCallback.onAdFailed(result.resultMessage);
                }
                new FinishRunnable(AdActivity.this).run();
            }
        });
    }

    @Override
    public void close() {
        mClosing = true;
        runOnUiThread(new FinishRunnable(this));
    }

    @Override
    public void onBackPressed() {
        cancelPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTempPos = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReloadView.getVisibility() != View.VISIBLE) {
            mVideoView.seekTo(mTempPos);
            mVideoView.start();
        }
    }

    /** 放着时记下位置，隐藏加载中 */
    class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (mVideoView.isPlaying()) {
                mLoadingView.setVisibility(View.GONE);
                mTempPos = mVideoView.getCurrentPosition();
            }
            mHandler.postDelayed(this, 500);
        }
    }
}
