package com.nordalix.mybus.zuoche;

import android.view.View;

/** A tap on a voucher's row asks whether to claim it. */
class CouponClickListener implements View.OnClickListener {
	final int position;

	CouponClickListener(ZuoCheDianZiQuanActivity.CouponAdapter adapter, int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((ZuoCheDianZiQuanActivity) v.getContext()).showReceiveDialog(position);
	}
}
