/*
 * Maps the checked radio button to a recharge choice: rechargeType 1 or 2 sets defaultAmount to
 * "50" or "100" and hides moneyLayout, and rechargeType 3 shows moneyLayout for a typed amount.
 * MainResultHandler uses rechargeType to choose which amount to check.
 */
package com.nordalix.mybus.ecard;

import android.view.View;
import android.widget.RadioGroup;

import com.nordalix.mybus.R;

class MainRechargeAmountCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final JxECardMainActivity activity;

	MainRechargeAmountCheckedListener(final JxECardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_50:
			activity.moneyLayout.setVisibility(View.GONE);
			activity.defaultAmount = "50";
			activity.rechargeType = 1;
			break;
		case R.id.radio_100:
			activity.moneyLayout.setVisibility(View.GONE);
			activity.defaultAmount = "100";
			activity.rechargeType = 2;
			break;
		// defaultAmount keeps its earlier value here, and for type 3 the typed amount is read
		// instead.
		case R.id.radio_more:
			activity.moneyLayout.setVisibility(View.VISIBLE);
			activity.rechargeType = 3;
		}
	}
}
