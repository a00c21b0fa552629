/*
 * Maps the recharge amount radio buttons to activity state that is read at confirmation time. The
 * 50 and 100 choices set defaultCost with chargeType 1 or 2 and hide the custom amount layout. The
 * "more" choice shows that layout and sets chargeType 3, so the amount is read from the input
 * field instead.
 */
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
			activity.moneyLayout.setVisibility(View.GONE);
			activity.defaultCost = "50";
			activity.chargeType = 1;
			break;
		case R.id.radio_100:
			activity.moneyLayout.setVisibility(View.GONE);
			activity.defaultCost = "100";
			activity.chargeType = 2;
			break;
		case R.id.radio_more:
			activity.moneyLayout.setVisibility(View.VISIBLE);
			// defaultCost keeps its previous value here; the chargeType 3 branches elsewhere read
			// the input field instead.
			activity.chargeType = 3;
			break;
		default:
			break;
		}
	}

	final JxECardBigMainActivity activity;
}
