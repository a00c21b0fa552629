/*
 * Runnable that toasts the server's result message from a failed finish report;
 * SubmitAdFinishRunnable posts it to the UI thread only after checking that result is non-null.
 */
package com.brinevik.ad;

import com.brinevik.ad.entity.AdResponse;
import com.brinevik.android.utils.ToastUtil;

class ShowFinishResultToastRunnable implements Runnable {

    private final AdResponse response;
    final SubmitAdFinishRunnable parent;

    ShowFinishResultToastRunnable(SubmitAdFinishRunnable parent, AdResponse finishAdResponse) {
        this.parent = parent;
        response = finishAdResponse;
    }

    @Override
    public void run() {
        ToastUtil.displayToast(response.result.resultMessage);
    }
}
