package com.nordalix.mybus;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.nordalix.mybus.account.UserAccount;

class SmsPollRunnable implements Runnable {
	final RegisterActivity.SmsWatcher holder;

	SmsPollRunnable(RegisterActivity.SmsWatcher watcher) {
		holder = watcher;
	}

	public void run() {
		long lTime = System.currentTimeMillis();
		for (int i = 0; i < 200; i++) {
			if (RegisterActivity.cancelled)
				break;
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			String columns[] = { "_id", "address", "person", "body", "date",
					"type" };
			Uri uri = Uri.parse("content://sms/inbox");
			Cursor smscursor = holder.owner.getContentResolver().query(uri, columns,
					"address=? and date > ? and body like ?", new String[] {
							"10600000000", new StringBuilder().append(lTime)
									.toString(),
							"%#" + holder.owner.getString(R.string.app_name)
									+ "#%" }, "date desc");
			if (smscursor == null)
				continue;
			int nameIdx = smscursor.getColumnIndex("person");
			int phoneIdx = smscursor.getColumnIndex("address");
			int contentIdx = smscursor.getColumnIndex("body");
			int receiveTimeIdx = smscursor.getColumnIndex("date");
			int messageTypeIdx = smscursor.getColumnIndex("type");
			if (smscursor != null && smscursor.moveToNext()) {
				String tmpstr = smscursor.getString(contentIdx);
				Log.i("MyBus", tmpstr);
				String tmparray[] = tmpstr.split("#");
				RegisterActivity.phoneNumber = tmparray[1];
				UserAccount.phone = RegisterActivity.phoneNumber == null ? UserAccount.defaultPhone
						: RegisterActivity.phoneNumber;
				RegisterActivity.userName = tmparray[1];
				UserAccount.userName = RegisterActivity.userName == null ? ""
						: RegisterActivity.userName;
				Message msg = new Message();
				msg.what = 1;
				holder.owner.handler.sendMessage(msg);
				i = 201;
			}
			if (smscursor != null)
				smscursor.close();
		}
        holder.owner.closeWaitingDialog();
	}
}
