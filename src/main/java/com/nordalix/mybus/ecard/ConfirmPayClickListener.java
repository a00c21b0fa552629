package com.nordalix.mybus.ecard;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.account.UserAccount;

class ConfirmPayClickListener implements DialogInterface.OnClickListener {
	ConfirmPayClickListener(JxECardBigMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.enrollChecked) {
			String url = AppConfig.serverUrl
					+ "/MyBusActivityInterface?isdo=enroll&phone="
					+ UserAccount.phone
					+ "&cardno="
					+ EcardCardUtil.cardInfo.getCardId();
			activity.startRequest(url, 3);
		}
		activity.pendingState = 0;
		ArrayList<String> ll = new ArrayList<String>();
		AppConfig.buildChoiceList(new String[] { "" }, ll, false);
		try {
			if (activity.cachedIntent != null) {
				EcardCardUtil.prepareIntent(activity.cachedIntent);
			}
			Intent intent;
			if (EcardCardUtil.useCachedIntent) {
				intent = activity.cachedIntent;
				intent.setClass(activity, JxECardBigHePayActivity.class);
			} else {
				intent = new Intent(activity,
						JxECardBigHePayActivity.class);
			}
			if (activity.payMode == 3) {
				intent.putExtra("cost", JxECardBigMainActivity.amountInput
						.getText().toString());
			} else {
				intent.putExtra("cost", activity.selectedAmount);
			}
			intent.putExtra("payType", "2");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final JxECardBigMainActivity activity;
}
