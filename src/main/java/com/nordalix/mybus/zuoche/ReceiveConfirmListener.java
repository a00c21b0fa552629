package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;

/** Claims the voucher of the row for the user's phone number (tag "2"). */
class ReceiveConfirmListener implements DialogInterface.OnClickListener {
	final ZuoCheDianZiQuanActivity activity;
	final int position;

	ReceiveConfirmListener(ZuoCheDianZiQuanActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.displayWaitingDialog(false, activity.getResources().getString(R.string.is_reading_data));
		activity.requestCoupons(ZuoCheDianZiQuanActivity.serverUrl + "/Vouchers/DJQReceiveAction?citycode="
				+ AppConfig.cityCode + "&prd_id=" + activity.couponList.get(position).getProductId() + "&mobile="
				+ UserAccount.phone, "2");
	}
}
