/*
 * Handles a tap on a search result row or on its detail button. It copies the result's name and
 * x/y into the primary or secondary slot of MapSearchState and the matching input, as picked by
 * the activity's inputTarget. The detail button opens station or POI details, while a plain tap
 * may start the query kind given by queryType. Every path ends by dismissing the activity's
 * resultDialog.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;

class ZhanZhanSearchResultClickListener implements View.OnClickListener {
    private final ZhanZhanParamActivity.SearchResultHolder.SearchResultItem item;
    final ZhanZhanParamActivity.SearchResultHolder holder;

    ZhanZhanSearchResultClickListener(ZhanZhanParamActivity.SearchResultHolder resultHolder,
			ZhanZhanParamActivity.SearchResultHolder.SearchResultItem resultItem) {
		holder = resultHolder;
		item = resultItem;
	}

	@Override
	public void onClick(View view) {
        String name = item.nameText.getText().toString();
        String address = item.addressText.getText().toString();
        // A result counts as a station only when its type label is exactly 公交站, and that decides
        // which detail screen the button opens.
        boolean isStation = false;
        if (item.typeText.getText().toString().equals("公交站")) {
            isStation = true;
        }
        TextView xText = item.xText;
        TextView yText = item.yText;
        // Targets 1 and 3 fill the primary slot and 2 and 4 the secondary. Any other target, such
        // as the 0 set by the POI search button, copies nothing.
        if (holder.activity.inputTarget == 1 || holder.activity.inputTarget == 3) {
            com.nordalix.mybus.mapsearch.MapSearchState.primaryName = name;
            com.nordalix.mybus.mapsearch.MapSearchState.primaryX = xText.getText().toString();
            com.nordalix.mybus.mapsearch.MapSearchState.primaryY = yText.getText().toString();
            holder.activity.primaryInput.setText(name);
        } else if (holder.activity.inputTarget == 2 || holder.activity.inputTarget == 4) {
            com.nordalix.mybus.mapsearch.MapSearchState.secondaryName = name;
            com.nordalix.mybus.mapsearch.MapSearchState.secondaryX = xText.getText().toString();
            com.nordalix.mybus.mapsearch.MapSearchState.secondaryY = yText.getText().toString();
            holder.activity.secondaryInput.setText(name);
        }
        // The detail button takes priority over target handling and starts no query. It opens
        // AppConfig.queryStation for stations, or openPoiDetail with name, address and
        // coordinates.
        if (view == item.detailButton) {
            if (isStation) {
                AppConfig.queryStation(holder.activity, name, false);
            } else {
                ZhanZhanParamActivity.openPoiDetail(holder.activity, name, address, xText.getText().toString(), yText.getText().toString());
            }
        } else if (holder.activity.inputTarget == 3 || holder.activity.inputTarget == 4) {
        } else if (holder.activity.inputTarget == 1 || holder.activity.inputTarget == 2) {
            // queryType 0, 1 and 3 map to startQuery(false), startAlternateQuery and
            // startSecondaryQuery; any other value, for example 2, starts nothing.
            if (holder.activity.queryType == 0) {
                holder.activity.startQuery(false);
            } else if (holder.activity.queryType == 1) {
                holder.activity.startAlternateQuery();
            } else if (holder.activity.queryType == 3) {
                holder.activity.startSecondaryQuery();
            }
        }
        // Reached on every branch, so the dialog closes even when nothing is started.
        holder.activity.resultDialog.dismiss();
    }
}
