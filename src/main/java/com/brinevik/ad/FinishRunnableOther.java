package com.brinevik.ad;

class FinishRunnableOther implements Runnable {

    final AdActivity activity;

    FinishRunnableOther(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
