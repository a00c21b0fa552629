/*
 * Closes the popup without handing its list to the dispatcher, so no selection is reported.
 */
package com.nordalix.mybus.custombus;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener
{
	final MyListPopup_Custombus popup;
	
	PopupCancelClickListener(MyListPopup_Custombus mPopup)
	{
		this.popup = mPopup;
	}

	@Override
	public void onClick(View v)
	{
		popup.dismiss();
	}
}
