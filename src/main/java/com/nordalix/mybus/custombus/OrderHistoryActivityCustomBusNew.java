package com.nordalix.mybus.custombus;

import android.os.Bundle;
import android.view.View;

/**
 * 历史订单：已退款、已过期的订单。
 */
public class OrderHistoryActivityCustomBusNew extends OrderActivityCustomBusNew {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(com.nordalix.mybus.R.id.btn_next).setVisibility(View.GONE);
	}

	@Override
	String isHistory() {
		return "1";
	}
}
