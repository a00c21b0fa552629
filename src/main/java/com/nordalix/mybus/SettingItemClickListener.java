package com.nordalix.mybus;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingFlags;
import com.nordalix.mybus.defines.SettingsStore;

import java.util.Map;

/** A row of the settings list, told by its "SettingItem": a choice opens, a switch turns over and is kept. */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) ((Map<?, ?>) parent.getItemAtPosition(position)).get("SettingItem");
		if (item.equals("RTRefreshInterval"))
			activity.showRefreshIntervalDialog();
		else if (item.equals("DownLoadStation"))
			activity.syncStationFromRemoteDialog("是否从服务器同步最新的站点及线路数据？");
		else if (item.equals("RingSetting"))
			activity.showRingSourceDialog();
		else if (item.equals("NFCSetting"))
			activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
		else {
			if (item.equals("DrawConnectionLine"))
				AppConfig.drawConnectionLine = !AppConfig.drawConnectionLine;
			else if (item.equals("NeedTipNotOpenGPS"))
				AppConfig.notifyGpsOff = !AppConfig.notifyGpsOff;
			else if (item.equals("DisplaySmallGallery"))
				SettingFlags.displaySmallGallery = !SettingFlags.displaySmallGallery;
			SettingsStore.save(activity);
			activity.refreshSettingList();
		}
	}
}
