package com.melvenia.business.purchase;

/**
 * 鉴权时显示的进度框
 */
public interface IProgressDialog {
	void dismiss();
}
