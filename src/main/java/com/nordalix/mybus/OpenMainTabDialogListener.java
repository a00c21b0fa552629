package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

class OpenMainTabDialogListener implements DialogInterface.OnClickListener {
	final RegisterUserActivity.ExitPromptListener holder;

	OpenMainTabDialogListener(RegisterUserActivity.ExitPromptListener prompt) {
        holder = prompt;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(holder.owner, MainTabHostActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		holder.owner.startActivity(intent);
		holder.owner.finish();
	}
}
