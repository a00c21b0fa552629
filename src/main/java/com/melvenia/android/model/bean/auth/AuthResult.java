package com.melvenia.android.model.bean.auth;

/**
 * 鉴权结果
 */
public class AuthResult {
}
