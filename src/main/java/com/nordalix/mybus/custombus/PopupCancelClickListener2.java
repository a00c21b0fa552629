package com.nordalix.mybus.custombus;

import android.view.View;

class PopupCancelClickListener2 implements View.OnClickListener
{
	final MyListPopup_Custombus popup;
	
	PopupCancelClickListener2(MyListPopup_Custombus mPopup)
	{
		this.popup = mPopup;
	}

	@Override
	public void onClick(View v)
	{
		popup.dismiss();
	}
}
