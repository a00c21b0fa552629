package com.brinevik.framwork;

/**
 * 接口返回结果，isSuccess 为 0 表示成功
 */
public class ResponseBean<T> {
	public int isSuccess;
	public String message = "";
	public T result;
	public boolean isCacheData = false;
	public int errorCode;

	public ResponseBean(int isSuccess, T result) {
		this(isSuccess, "", result);
	}

	public ResponseBean(int isSuccess, String message, T result) {
		this.isSuccess = isSuccess;
		this.message = message == null ? "" : message;
		this.result = result;
	}

	public boolean isSuccess() {
		return isSuccess == 0;
	}

	public boolean isSuccessForResult() {
		return isSuccess() && result != null;
	}
}
