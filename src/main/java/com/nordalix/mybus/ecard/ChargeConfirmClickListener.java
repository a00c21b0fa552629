package com.nordalix.mybus.ecard;

import android.content.DialogInterface;

import java.util.Arrays;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;

/**
 * 本机卡充值确认“是”：勾选了参加活动则先报名，再选第一种支付方式（和包）进入充值。
 */
class ChargeConfirmClickListener implements DialogInterface.OnClickListener {
	final JxECardMainActivity activity;

	ChargeConfirmClickListener(JxECardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.busy) {
			activity.loadData(AppConfig.serverUrl + "/MyBusActivityInterface?isdo=enroll&phone=" + UserAccount.phone
					+ "&cardno=" + JxECardMainActivity.cardInfo.getCardNo(), 3);
		}
		activity.selectionMode = 0;
		activity.setSelectedListArray(AppConfig.buildChoiceList(new String[] { "" }, Arrays.asList(0), true));
	}
}
