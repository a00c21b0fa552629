package com.nordalix.mybus;

import android.os.Handler;

class RegisterUserRunnable implements Runnable {
    private final String phone;
    private final Handler handler;

    RegisterUserRunnable(String phone, Handler handler) {
        this.phone = phone;
        this.handler = handler;
    }

    public void run() {
        RegisterUserActivity.requestRandCode(this.phone, this.handler);
    }
}
