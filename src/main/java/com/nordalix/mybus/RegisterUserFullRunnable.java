package com.nordalix.mybus;

import android.os.Handler;

class RegisterUserFullRunnable implements Runnable {
    private final String phone;
    private final String userName;
    private final String sex;
    private final String password;
    private final String code;
    private final Handler handler;

    RegisterUserFullRunnable(String phone, String userName, String sex, String password, String code, Handler handler) {
        this.phone = phone;
        this.userName = userName;
        this.sex = sex;
        this.password = password;
        this.code = code;
        this.handler = handler;
    }

    public void run() {
        RegisterUserActivity.requestRegister(phone, userName, sex, password, code, handler);
    }
}
