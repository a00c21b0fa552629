package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.account.UserAccount;

class AccountClickListener implements View.OnClickListener {
	final MoreActivity owner;

	AccountClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (UserAccount.isLoggedIn())
			owner.showAccountDialog();
		else
			owner.startActivity(new Intent(owner, RegisterActivity.class));
	}
}
