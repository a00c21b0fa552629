package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppConfig;

import java.util.Map;

/**
 * 站点选择点击事件
 */
class RTimeItemClickListener implements View.OnClickListener {
	private final Map item;
	private final RTimeActivity.StationAdapter.ViewHolder holder;
	private final int position;
	final RTimeActivity.StationAdapter adapter;

	RTimeItemClickListener(RTimeActivity.StationAdapter adapter, Map item, RTimeActivity.StationAdapter.ViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String stationName = item.get("StationName").toString();
		String stationOrder = item.get("stationOrder").toString();
		if (!RTimeActivity.remindLine.equals("")) {
			adapter.owner.alertAlreadyRemind();
			return;
		}
		if (v == holder.downlinkButton || v == holder.downlinkIcon) {
			if (RTimeActivity.currentRoute != null) {
				if (RTimeActivity.currentRoute.getLineInfo().getStations().size() > 0) {
					String info = AppConfig.getDownlinkRemindInfo(RTimeActivity.currentRoute.getLineInfo(), position);
					adapter.owner.openRemindSetting(info);
				}
			}
			return;
		}

		if (v == holder.uplinkButton || v == holder.uplinkIcon) {
			if (RTimeActivity.currentRoute != null) {
				if (RTimeActivity.currentRoute.getLineInfo().getStations().size() > 0) {
					String info = AppConfig.getUplinkRemindInfo(RTimeActivity.currentRoute.getLineInfo(), position);
					adapter.owner.openRemindSetting(info);
				}
			}
			return;
		}
	}
}
