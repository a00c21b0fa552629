package com.nordalix.mybus.ecard;

import android.view.View;
import android.widget.RadioGroup;

import com.nordalix.mybus.R;

//充值面额的选择事件监听器
class RechargeAmountChangeListener implements RadioGroup.OnCheckedChangeListener {
	RechargeAmountChangeListener(JxECardBigMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_50:
			activity.amountLayout.setVisibility(View.GONE);
			activity.selectedAmount = "50";
			activity.payMode = 1;
			break;
		case R.id.radio_100:
			activity.amountLayout.setVisibility(View.GONE);
			activity.selectedAmount = "100";
			activity.payMode = 2;
			break;
		case R.id.radio_more:
			activity.amountLayout.setVisibility(View.VISIBLE);
			activity.payMode = 3;
			break;
		default:
			break;
		}
	}

	final JxECardBigMainActivity activity;
}
