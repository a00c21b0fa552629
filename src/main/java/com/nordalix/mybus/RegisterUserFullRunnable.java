package com.nordalix.mybus;

import android.os.Handler;

class RegisterUserFullRunnable implements Runnable {
    private final String phone;
    private final String userName;
    private final String sex;
    private final String password;
    private final String code;
    private final Handler handler;

    RegisterUserFullRunnable(String s, String s1, String s2, String s3, String s4, Handler handler1) {
        this.phone = s;
        this.userName = s1;
        this.sex = s2;
        this.password = s3;
        this.code = s4;
        this.handler = handler1;
    }

    public void run() {
        RegisterUserActivity.requestRegister(phone, userName, sex, password, code, handler);
    }
}
