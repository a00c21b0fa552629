/*
 * Runnable that toasts the server's result message from a failed start report;
 * SubmitAdStartRunnable posts it to the UI thread only after checking that result is non-null.
 */
package com.brinevik.ad;

import com.brinevik.ad.entity.AdResponse;
import com.brinevik.android.utils.ToastUtil;

class ShowStartResultToastRunnable implements Runnable {

    private final AdResponse response;
    final SubmitAdStartRunnable parent;

    ShowStartResultToastRunnable(SubmitAdStartRunnable parent, AdResponse startAdResponse) {
        this.parent = parent;
        response = startAdResponse;
    }

    @Override
    public void run() {
        ToastUtil.displayToast(response.result.resultMessage);
    }
}
