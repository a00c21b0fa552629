/*
 * Keeps an itemselected flag of "1" or "0" on each popup item. In single-selection mode a tap
 * clears every item, sets the tapped one, then closes the popup and reports at once. In
 * multi-selection mode a tap toggles the item. Only a tap on the last item with isClickLastItem
 * set closes and reports.
 */
package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PopupItemClickListener implements AdapterView.OnItemClickListener
{
	final MyListPopup_Custombus popup;
	
	PopupItemClickListener(MyListPopup_Custombus mPopup)
	{
		this.popup = mPopup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Map<String, Object> map = popup.dataList.get(position);
		if (!popup.bMultiSelection)
		{
			for (int index = 0; index < popup.dataList.size(); index++)
			{
				Map<String, Object> tempmap = popup.dataList.get(index);
				tempmap.put("itemselected", "0");
			}
			map.put("itemselected", "1");
		} else
		{

			// In multi-selection mode the map must already hold an itemselected value, because
			// toString is called on it.
			if (map.get("itemselected").toString().equals("1"))
			{
				map.put("itemselected", "0");
			} else
			{

				map.put("itemselected", "1");

			}
			if (position == popup.dataList.size() - 1 && popup.isClickLastItem)
			{

				popup.dismiss();
				popup.dispatcher.setSelectedListArray(popup.dataList);

			}
		}
		// Refreshes the list so that changed flags are redrawn, before single-selection mode
		// closes the popup.
		popup.myDataAdapter.notifyDataSetChanged();
		if (!popup.bMultiSelection)
		{
			popup.dismiss();
			popup.dispatcher.setSelectedListArray(popup.dataList);
		}

	}
}
