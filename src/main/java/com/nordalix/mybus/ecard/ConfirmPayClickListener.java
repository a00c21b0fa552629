/*
 * Handles the positive button of the recharge confirmation dialog. If the enroll check box left
 * activity.loading true, it first sends an enroll request. It then clears the pending action and
 * opens the payment activity with the chosen amount and payType "2". The amount comes from the
 * free-entry field when chargeType is 3, and from defaultCost otherwise, matching what
 * RechargeAmountChangeListener set.
 */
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
		// loading mirrors the enroll check box through EnrollCheckListener, so the enroll request
		// with request code 3 goes out only when the box was ticked.
		if (activity.loading) {
			String url = AppConfig.serverUrl
					+ "/MyBusActivityInterface?isdo=enroll&phone="
					+ UserAccount.phone
					+ "&cardno="
					+ EcardCardUtil.cardInfo.getCardId();
			activity.requestUrl(url, 3);
		}
		activity.pendingAction = 0;
		ArrayList<String> ll = new ArrayList<String>();
		AppConfig.buildChoiceList(new String[] { "" }, ll, false);
		try {
			if (activity.currentIntent != null) {
				EcardCardUtil.prepareIntent(activity.currentIntent);
			}
			Intent intent;
			// With useCachedIntent the activity's current intent is reused and redirected to the
			// payment activity, so any extras it already holds travel along; otherwise a fresh
			// intent starts with only the extras added below.
			if (EcardCardUtil.useCachedIntent) {
				intent = activity.currentIntent;
				intent.setClass(activity, JxECardBigHePayActivity.class);
			} else {
				intent = new Intent(activity,
						JxECardBigHePayActivity.class);
			}
			if (activity.chargeType == 3) {
				intent.putExtra("cost", JxECardBigMainActivity.amountInput
						.getText().toString());
			} else {
				intent.putExtra("cost", activity.defaultCost);
			}
			intent.putExtra("payType", "2");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final JxECardBigMainActivity activity;
}
