package com.nordalix.mybus;

/** Runs once the line page is up: finds the nearest station and its lines. */
class InitRunnable implements Runnable {
	final RouteParamActivity activity;

	InitRunnable(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.getNearestStation();
	}
}
