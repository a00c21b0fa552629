/*
 * Dispatches scan-screen messages by what. Case 1 dismisses cBuilder if it is present and resumes
 * the camera preview. Case 2 builds arrival text from the station position. Cases 3 and 4 play the
 * check-ticket success or failure sound. A sound is started only when RTimeActivity.muted is false
 * and myMediaPlayer is null or cancelled.
 */
package com.nordalix.mybus.custombus;

import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.defines.MediaPlayerTask;

class ScanMessageHandler extends Handler {
	final ScannigMainActivity activity;

	ScanMessageHandler(final ScannigMainActivity scannigMainActivity) {
		activity = scannigMainActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1: {
			if (activity.cBuilder != null) {
				activity.cBuilder.dismiss();
			}
			activity.continuePreview();
			break;
		}
		case 2: {
			// The announcement texts are built but not used any further
			if (activity.stationNum != activity.customBusNewStationInfoListEntity
					.size() - 1) {
				// Any station except the last names the next entry at stationNum + 1. For example,
				// stationNum 2 in a five-entry list reads entry 3.
				String suddenlyMessage = activity.stationInfoEntityCustomBusNew
						.getStationName()
						+ "站到了,下一站,"
						+ activity.customBusNewStationInfoListEntity
								.get(activity.stationNum + 1).getStationName()
						+ ",请您带好随身物品准备下车";

			} else {
				// Here stationNum is the last index, so 0 means a one-entry list; that case gets
				// the first-station text, and any other index gets the terminal text.
				if (activity.stationNum == 0) {
					String suddenlyMessage = "首发站,"
							+ activity.stationInfoEntityCustomBusNew
									.getStationName();
				} else {
					String suddenlyMessage = "终点站,"
							+ activity.stationInfoEntityCustomBusNew
									.getStationName() + "到了, 请您带好随身物品准备下车";
				}
			}

			break;
		}
		case 3:
			if (!RTimeActivity.muted) {
				if ((activity.myMediaPlayer == null) || (activity.myMediaPlayer.isCancelled())) {
					activity.myMediaPlayer = new MediaPlayerTask(activity, R.raw.checkticket_ok);
					activity.myMediaPlayer.execute();
				}
			}
			break;
		case 4:
			if (!RTimeActivity.muted) {
				if ((activity.myMediaPlayer == null) || (activity.myMediaPlayer.isCancelled())) {
					activity.myMediaPlayer = new MediaPlayerTask(activity, R.raw.checkticket_fail);
					activity.myMediaPlayer.execute();
				}
			}
			break;
		}
	}
}
