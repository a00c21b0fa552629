package com.brinevik.ad;

class FinishRunnableAlt implements Runnable {

    final AdActivity activity;

    FinishRunnableAlt(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
