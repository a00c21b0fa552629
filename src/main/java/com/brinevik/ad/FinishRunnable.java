/*
 * Runnable that calls finish on the AdActivity it was constructed with.
 */
package com.brinevik.ad;

/**
 * Finish当前页
 */
class FinishRunnable implements Runnable {

    final AdActivity activity;

    FinishRunnable(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
