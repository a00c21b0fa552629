/*
 * Routes a click by the activity's carNumberStytle. A value of "2" calls registrationLine, "1"
 * opens BuyTicketActivityCustomBusNew, and any other value does nothing.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class CarStyleClickListener implements android.view.View.OnClickListener {
	final StationInfoListActivityCustomBusNew activity;

	CarStyleClickListener(StationInfoListActivityCustomBusNew listActivity) {
		activity = listActivity;
	}

	public void onClick(View view) {
		if (!"2".equals(activity.carNumberStytle)) {
			if ("1".equals(activity.carNumberStytle)) {
				// A null or empty shared station list shows a toast and closes this screen instead
				// of opening the ticket page.
				if ((CommomFunctionsForCustombus.stationInfoListEntityCustomBusNew == null)
						|| (CommomFunctionsForCustombus.stationInfoListEntityCustomBusNew
								.getData().size() <= 0)) {
					Toast.makeText(activity,
							"\u7ad9\u70b9\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u8be5\u9875\u9762",
							Toast.LENGTH_LONG).show();
					activity.finish();
				} else {
					Intent intent = new Intent(activity, BuyTicketActivityCustomBusNew.class);
					activity.startActivity(intent);
				}
			}
		} else {
			activity.registrationLine();
		}
	}
}
