package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

class ZhanZhanPoiSearchClickListener implements View.OnClickListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanPoiSearchClickListener(ZhanZhanParamActivity paramActivity) {
        activity = paramActivity;
    }

    /**
     * Launches POI search for the primary field and prefills it with the trimmed current text.
     */
    @Override
	public void onClick(View v) {
        activity.primaryInput.requestFocus();
        // inputTarget and the search source are set before launch, so the result is routed to the
        // primary input.
        activity.inputTarget = 0;
        com.nordalix.mybus.mapsearch.MapSearchState.searchSource = 2;
        Intent intent = new Intent(activity, PoiSearchActivity.class);
        intent.putExtra("SearchListType", 4);
        intent.putExtra("OpenAfterClick", false);
        intent.putExtra("PreEditedString", activity.primaryInput.getText().toString().trim());
        // The request code is offset from poiSearchBase by one.
        activity.startActivityForResult(intent, com.nordalix.mybus.defines.RequestCodes.poiSearchBase + 1);
    }
}
