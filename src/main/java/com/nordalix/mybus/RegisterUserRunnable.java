package com.nordalix.mybus;

import android.os.Handler;

class RegisterUserRunnable implements Runnable {
    private final String phone;
    private final Handler handler;

    RegisterUserRunnable(String s, Handler handler1) {
        this.phone = s;
        this.handler = handler1;
    }

    public void run() {
        RegisterUserActivity.requestRandCode(this.phone, this.handler);
    }
}
