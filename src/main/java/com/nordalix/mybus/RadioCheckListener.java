package com.nordalix.mybus;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.RadioGroup;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.utils.MessageUtil;

/**
 * The GPS mode: by cell towers or by the phone's GPS, the user's position is read from that
 * provider (a GPS that is off is told when the settings ask for it); manual leaves it to the map.
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final GPSModeActivity activity;

	RadioCheckListener(GPSModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbManual)
			return;
		String provider = checkedId == R.id.rbCellid ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = manager.isProviderEnabled(provider);
		Location location = null;
		try {
			if (enabled)
				location = manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
		}
		if (location != null)
			MapSearchActivity.myLocation = location;
		else if (!enabled && provider.equals(LocationManager.GPS_PROVIDER) && AppConfig.notifyGpsOff)
			MessageUtil.showMessage(activity, "GPS处于关闭状态，请先打开GPS");
		else
			MessageUtil.showMessage(activity, "未能定位，请选择其他方式");
	}
}
