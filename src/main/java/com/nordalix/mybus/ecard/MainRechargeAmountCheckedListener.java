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
			activity.amountLayout.setVisibility(View.GONE);
			activity.amount = "50";
			activity.amountType = 1;
			break;
		case R.id.radio_100:
			activity.amountLayout.setVisibility(View.GONE);
			activity.amount = "100";
			activity.amountType = 2;
			break;
		case R.id.radio_more:
			activity.amountLayout.setVisibility(View.VISIBLE);
			activity.amountType = 3;
		}
	}
}
