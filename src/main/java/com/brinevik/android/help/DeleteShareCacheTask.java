/*
 * Runnable wrapper that calls CacheDel.delImageTemp for ShareHelp.deleteShareCache.
 */
package com.brinevik.android.help;

import com.melvenia.common.CacheDel;

class DeleteShareCacheTask implements Runnable {
    @Override
    public void run() {
        CacheDel.delImageTemp();
    }
}
