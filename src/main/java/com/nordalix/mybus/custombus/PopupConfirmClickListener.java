/*
 * Closes the popup, then hands its whole data list, with each item's selected flag, to the
 * dispatcher.
 */
package com.nordalix.mybus.custombus;

import android.view.View;

class PopupConfirmClickListener implements View.OnClickListener
{
	final MyListPopup_Custombus popup;
	
	PopupConfirmClickListener(MyListPopup_Custombus mPopup)
	{
		this.popup = mPopup;
	}

	@Override
	public void onClick(View v)
	{
		popup.dismiss();
		popup.dispatcher.setSelectedListArray(popup.dataList);
	}
}
