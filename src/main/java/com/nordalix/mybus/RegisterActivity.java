package com.nordalix.mybus;

import com.nordalix.mybus.defines.BaseActivity;

/**
 * 登录。
 */
public class RegisterActivity extends BaseActivity {
	public static boolean isLoginEnabled() {
		return true;
	}
}
