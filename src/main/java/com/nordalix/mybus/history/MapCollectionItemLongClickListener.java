/*
 * Handles long presses in MapCollectionSelectorActivity's list. It stores the pressed row in the
 * activity's selectedPosition, resets menuMode to 0, and shows a two-choice popup at the bottom of
 * ll_fav_list for the activity to act on.
 */
package com.nordalix.mybus.history;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.custombus.MyListPopup_Custombus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MapCollectionItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

	MapCollectionItemLongClickListener(MapCollectionSelectorActivity mapCollectionSelectorActivity) {
		
		this.activity = mapCollectionSelectorActivity;
	
	}

	public boolean onItemLongClick( AdapterView parent, View view, int position, long id) {
		
		try {
			// Fetched before any state changes, so an invalid position throws into the empty catch
			// and leaves menuMode and selectedPosition untouched.
			HashMap item = (HashMap) this.activity.listItems.get(position);
			this.activity.menuMode = 0;
			this.activity.selectedPosition = position;
			
			String list_favourite_buses_btns[] = { "置顶", "删除" };
			
			List<Map<String, Object>> choices = AppConfig.buildChoiceList(list_favourite_buses_btns, new ArrayList(), false);
			MyListPopup_Custombus popup = new MyListPopup_Custombus(activity, activity, choices, "", false, "", "", 1);
			popup.showAtLocation((View) activity.findViewById(R.id.ll_fav_list),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (Exception e) {
		}
		
		// Returns true to consume the long click.
		return true;
	
	}

	final MapCollectionSelectorActivity activity;
}
