/*
 * Handles long presses on popup items. It only looks the item up inside a try and returns false on
 * every path, leaving the long press unhandled.
 */
package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PopupItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final MyListPopup_Custombus popup;
	
	PopupItemLongClickListener(MyListPopup_Custombus mPopup)
	{
		this.popup = mPopup;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			Map<String, Object> map = popup.dataList.get(position);
		} catch (Exception e)
		{
			return false;
		}
		return false;
	}

}
