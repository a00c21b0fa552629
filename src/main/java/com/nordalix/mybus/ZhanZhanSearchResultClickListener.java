package com.nordalix.mybus;

import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;

class ZhanZhanSearchResultClickListener implements View.OnClickListener {
    private final ZhanZhanParamActivity.SearchResultHolder.SearchResultItem item;
    final ZhanZhanParamActivity.SearchResultHolder holder;

    ZhanZhanSearchResultClickListener(ZhanZhanParamActivity.SearchResultHolder searchresultholder,
			ZhanZhanParamActivity.SearchResultHolder.SearchResultItem searchresultitem) {
		holder = searchresultholder;
		item = searchresultitem;
	}

	/**
	 * Applies the chosen search result to the field named by inputTarget, then opens detail or
	 * reruns the query.
	 */
	@Override
	public void onClick(View view) {
        String s = item.nameText.getText().toString();
        String s1 = item.addressText.getText().toString();
        boolean flag = false;
        // A type label of 公交站 opens the station view instead of the POI detail.
        if (item.typeText.getText().toString().equals("公交站")) {
            flag = true;
        }
        TextView textview = item.xText;
        TextView textview1 = item.yText;
        // Targets 1 and 3 fill the primary point, 2 and 4 the secondary; any other target fills
        // nothing.
        if (holder.activity.inputTarget == 1 || holder.activity.inputTarget == 3) {
            com.nordalix.mybus.mapsearch.MapSearchState.primaryName = s;
            com.nordalix.mybus.mapsearch.MapSearchState.primaryX = textview.getText().toString();
            com.nordalix.mybus.mapsearch.MapSearchState.primaryY = textview1.getText().toString();
            holder.activity.primaryInput.setText(s);
        } else if (holder.activity.inputTarget == 2 || holder.activity.inputTarget == 4) {
            com.nordalix.mybus.mapsearch.MapSearchState.secondaryName = s;
            com.nordalix.mybus.mapsearch.MapSearchState.secondaryX = textview.getText().toString();
            com.nordalix.mybus.mapsearch.MapSearchState.secondaryY = textview1.getText().toString();
            holder.activity.secondaryInput.setText(s);
        }
        if (view == item.detailButton) {
            if (flag) {
                AppConfig.queryStation(holder.activity, s, false);
            } else {
                ZhanZhanParamActivity.openPoiDetail(holder.activity, s, s1, textview.getText().toString(), textview1.getText().toString());
            }
        } else if (holder.activity.inputTarget == 3 || holder.activity.inputTarget == 4) {
        } else if (holder.activity.inputTarget == 1 || holder.activity.inputTarget == 2) {
            // Query types other than 0, 1 and 3 run nothing.
            if (holder.activity.queryType == 0) {
                holder.activity.startQuery(false);
            } else if (holder.activity.queryType == 1) {
                holder.activity.startAlternateQuery();
            } else if (holder.activity.queryType == 3) {
                holder.activity.startSecondaryQuery();
            }
        }
        // The result dialog is dismissed on every path, including the detail button.
        holder.activity.resultDialog.dismiss();
    }
}
