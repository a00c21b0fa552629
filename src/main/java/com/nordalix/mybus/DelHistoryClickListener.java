package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.history.HistoryStore;

/** Clears the line search history. */
class DelHistoryClickListener implements View.OnClickListener {
	final RouteParamActivity activity;

	DelHistoryClickListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		HistoryStore.clearHistory(activity, activity.historytype);
		activity.refreshHistoryList();
	}
}
