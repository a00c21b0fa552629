/*
 * Handles long presses on the station list. It stores the pressed row in the activity's
 * selectedPosition, resets menuMode to 0, and shows a five-choice popup at the bottom of
 * ll_fav_list for the activity to act on. The fourth label switches with the row's NeedRefreshRT
 * value.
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

class ZhanPaiItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    ZhanPaiItemLongClickListener(ZhanPaiCollectionActivity zhanPaiCollectionActivity)
    {
        this.activity = zhanPaiCollectionActivity;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        try
        {
            // The row map must hold a NeedRefreshRT entry. If it is missing, the throw happens
            // after menuMode and selectedPosition are set, and no popup appears.
            HashMap item = (HashMap)activity.listItems.get(position);
            activity.menuMode = 0;
            activity.selectedPosition = position;
            // The second of the two fourth-position labels is used only when NeedRefreshRT reads
            // "true" in any case; any other value, such as "false", gives the first.
            String list_favourite_buses_btns[] = { "\u7F6E\u9876", "\u5220\u9664", "\u4FEE\u6539\u7B49\u8F66\u7AD9", !item.get("NeedRefreshRT")
                .toString().equalsIgnoreCase("true") ? "\u5F00\u542F\u5B9E\u65F6\u6570\u636E" : "\u505C\u6B62\u5B9E\u65F6\u6570\u636E",
                    "\u67E5\u8BE2\u7EBF\u8DEF\u4FE1\u606F"
             };
            List<Map<String, Object>> choices = AppConfig.buildChoiceList(
                list_favourite_buses_btns, new ArrayList(), false);
            MyListPopup_Custombus popup = new MyListPopup_Custombus(activity, activity, choices, "",
                    false, "", "", 1);
            popup.showAtLocation((View) activity.findViewById(R.id.ll_fav_list),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        catch (Exception e)
        {
        }
        // Returns true to consume the long click.
        return true;
    }

    final ZhanPaiCollectionActivity activity;
}
