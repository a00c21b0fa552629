package com.nordalix.mybus.custombus;

import android.view.View;

class PopupConfirmClickListener2 implements View.OnClickListener
{
	final MyListPopup_Custombus popup;
	
	PopupConfirmClickListener2(MyListPopup_Custombus mPopup)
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
