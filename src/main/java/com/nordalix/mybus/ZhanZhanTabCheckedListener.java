/*
 * Mirror of the second-tab listener: when its button becomes checked, it shows the first tab's
 * content and hides the second. It gives the first label the selected colour, stores tab 0 in
 * AppConfig.selectedTab and saves through SettingsStore. An unchecked event changes nothing.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.CompoundButton;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingsStore;

class ZhanZhanTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanTabCheckedListener(ZhanZhanParamActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.firstTabContent.setVisibility(View.VISIBLE);
            activity.secondTabContent.setVisibility(View.GONE);
            activity.firstTabLabel.setTextColor(activity.selectedTabColor);
            activity.secondTabLabel.setTextColor(activity.normalTabColor);
            AppConfig.selectedTab = 0;
            SettingsStore.save(activity);
        }
    }
}
