/*
 * Runnable that reports an opus share through ShareBiz and passes the response to
 * ShareHelp.showTip. It does nothing unless the user is online; the third constructor argument is
 * stored as the chapter id.
 */
package com.brinevik.android.help;

import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.model.biz.ShareBiz;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.framwork.ResponseBean;

class ShareOpusTask implements Runnable {
    private final int channelId;
    private final String opusId;
    private final int chapterId;
    ShareOpusTask(int channelId, String opusId, int id) {
        this.channelId = channelId;
        this.opusId = opusId;
        this.chapterId = id;
    }

    @Override
    public void run() {
        if (NetworkInfoDP.isUserOnline()) {
            ShareBiz biz = new ShareBiz();
            ResponseBean<BaseJfBean> re = biz.shareOpus(channelId, opusId, chapterId);
            // showTip checks the response itself, so a null or failed result is simply dropped.
            ShareHelp.showTip(re, ShareHelp.mHandler);
        }
    }
    
}
