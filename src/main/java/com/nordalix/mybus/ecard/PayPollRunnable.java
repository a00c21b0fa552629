package com.nordalix.mybus.ecard;

final class PayPollRunnable implements Runnable {

    /**
     * Owning handler.
     */
    final PayResultHandler handler;

    /**
     * Creates the runnable.
     *
     * @param handler owning handler
     */
    PayPollRunnable(PayResultHandler handler) {
        super();
        this.handler = handler;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        handler.activity.requestMac2(handler.activity.requestUrl);
    }
}
