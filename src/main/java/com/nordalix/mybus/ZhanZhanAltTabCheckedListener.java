/*
 * When its button becomes checked, it switches the parameter screen to the second tab. It hides
 * the first tab's content, shows the second, and swaps the label colours. It then records tab 1 in
 * AppConfig.selectedTab and saves through SettingsStore. An unchecked event is ignored;
 * ZhanZhanTabCheckedListener performs the mirror switch to tab 0.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.CompoundButton;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.SettingsStore;

class ZhanZhanAltTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanAltTabCheckedListener(ZhanZhanParamActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.firstTabContent.setVisibility(View.GONE);
            activity.secondTabContent.setVisibility(View.VISIBLE);
            activity.firstTabLabel.setTextColor(activity.normalTabColor);
            activity.secondTabLabel.setTextColor(activity.selectedTabColor);
            AppConfig.selectedTab = 1;
            SettingsStore.save(activity);
        }
    }
}
