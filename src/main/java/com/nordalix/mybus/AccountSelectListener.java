package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.DialogHelper;

class AccountSelectListener implements AdapterView.OnItemClickListener {
	final MoreActivity owner;
	final DialogHelper.DialogBuilder dialog;

	AccountSelectListener(MoreActivity owner, DialogHelper.DialogBuilder dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (position == 0)
			owner.showLogoutDialog();
		else if (position == 1)
			owner.showReloginDialog();
		else if (position == 2)
			owner.startActivity(new Intent(owner, FindPWDActivity.class));
		else if (position == 3)
			owner.startActivity(new Intent(owner, ModifyPersonalInfoActivity.class));
	}
}
