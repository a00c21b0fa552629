package com.nordalix.mybus;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.RequestCodes;
import com.nordalix.mybus.defines.SettingsStore;
import com.nordalix.mybus.utils.MessageUtil;

/** The ringtone's source: the phone's ringtones, an audio file on the SD card, or the default sound. */
class WaySelectClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	final DialogHelper.DialogBuilder dialog;

	WaySelectClickListener(SettingActivity activity, DialogHelper.DialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (position == 0)
			activity.startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER).putExtra(
					RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION), RequestCodes.RINGTONE);
		else if (position == 1)
			activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), RequestCodes.RINGTONE + 1);
		else {
			AppConfig.ringtoneUri = "";
			SettingsStore.save(activity);
			MessageUtil.showMessage(activity, "已设置为默认提醒音");
		}
	}
}
