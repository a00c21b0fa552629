/*
 * Handles a tap on one of the two text cells of a hot-POI row. It copies the tapped name into the
 * primary input and loads that side's coordinates into MapSearchState. It then starts a query and
 * reports the click when the point's id is positive. Each listener is bound to one row's holder
 * and item, and the tapped view decides left or right.
 */
package com.nordalix.mybus;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.utils.EventLogger;

class ZhanZhanHotPoiClickListener implements View.OnClickListener {
	private final ZhanZhanParamActivity.HotPoiHolder.HotPoiItem item;

	final ZhanZhanParamActivity.HotPoiHolder holder;

	ZhanZhanHotPoiClickListener(ZhanZhanParamActivity.HotPoiHolder hotPoiHolder,
			ZhanZhanParamActivity.HotPoiHolder.HotPoiItem hotPoiItem) {
		holder = hotPoiHolder;
		item = hotPoiItem;
	}

	@Override
	public void onClick(View view) {
		String name = ((TextView) view).getText().toString();
		holder.activity.primaryInput.setText(name);
		// n stays 0 when the view is neither cell; the upload is then skipped and the coordinates
		// keep their earlier values.
		int n = 0;
		if (view == item.leftText) {
			com.nordalix.mybus.mapsearch.MapSearchState.primaryX = item.leftX;
			com.nordalix.mybus.mapsearch.MapSearchState.primaryY = item.leftY;
			n = item.leftId;
		} else if (view == item.rightText) {
			com.nordalix.mybus.mapsearch.MapSearchState.primaryX = item.rightX;
			com.nordalix.mybus.mapsearch.MapSearchState.primaryY = item.rightY;
			n = item.rightId;
		}
		// The name is only kept when the point has coordinates
		if (!com.nordalix.mybus.mapsearch.MapSearchState.primaryX.equals("")
				&& !com.nordalix.mybus.mapsearch.MapSearchState.primaryY.equals("")) {
			com.nordalix.mybus.mapsearch.MapSearchState.primaryName = name;
		} else
			com.nordalix.mybus.mapsearch.MapSearchState.primaryName = "";
		// queryType is reset to 0 so that startQuery runs as the first query kind.
		holder.activity.queryType = 0;
		holder.activity.startQuery(false);
		if (n > 0) {
			// Reported with type 4, AppConfig.statsSource and the holder's context; ids of 0 or
			// less are never uploaded.
			new EventLogger().uploadClick(holder.context, n, 4, AppConfig.statsSource);
			Log.i("MyBus", "上传了热门POI点击统计:" + n);
		}
	}
}
