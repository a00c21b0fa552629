/*
 * Runnable that fetches an opus's catalogue through OpusDetailBiz, using the owning activity's
 * channel and opus IDs plus the given directory list. It then posts a DirectoryResultTask carrying
 * the response to that activity's mHandler, so the result is handled on the handler's thread.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.biz.OpusDetailBiz;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

class DirectoryLoader implements Runnable {
    private final ArrayList directoryList;
    final OpusDetailActivity.CatalogueDelayAction owner;

    DirectoryLoader(OpusDetailActivity.CatalogueDelayAction action, ArrayList directoryList)
    {
        owner = action;
        this.directoryList = directoryList;
    }

    @Override
    public void run() {
        // The IDs are read from the activity when run() executes, not when the loader is built.
        ResponseBean<CartoonCatalogueItem> result = new OpusDetailBiz().getDirectoryWithOlder(owner.opusDetailActivity.mChannelId, owner.opusDetailActivity.mOpusId, directoryList);
        owner.opusDetailActivity.mHandler.post(new DirectoryResultTask(this, result));
    }
}
