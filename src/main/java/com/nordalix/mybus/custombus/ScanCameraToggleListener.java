/*
 * Switches cameras on each click. It stops the preview, closes the CameraManager driver, flips the
 * activity's isBackCaramer flag and calls continuePreview.
 */
package com.nordalix.mybus.custombus;

import android.view.View;

import com.nordalix.mybus.erweima.CameraManager;

class ScanCameraToggleListener implements android.view.View.OnClickListener {
	final ScannigMainActivity activity;

	ScanCameraToggleListener(ScannigMainActivity scanActivity) {
		activity = scanActivity;
	}

	public void onClick(View view) {
		if (activity.isBackCaramer) {
			// Stopping and closing come before the flag flips, so continuePreview runs with the
			// new setting.
			CameraManager.getInstance().stopPreview();
			CameraManager.getInstance().closeDriver();
			activity.isBackCaramer = false;
			activity.continuePreview();
		} else {
			CameraManager.getInstance().stopPreview();
			CameraManager.getInstance().closeDriver();
			activity.isBackCaramer = true;
			activity.continuePreview();
		}
	}
}
