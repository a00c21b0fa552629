/*
 * Dismisses the popup when a touch is released above the top of its ll_listpopup container, that
 * is, outside the list area.
 */
package com.nordalix.mybus.custombus;

import android.view.MotionEvent;
import android.view.View;

import com.nordalix.mybus.R;

class PopupBackgroundTouchListener implements View.OnTouchListener
{
	final MyListPopup_Custombus popup;
	
	PopupBackgroundTouchListener(MyListPopup_Custombus mPopup)
	{
		this.popup = mPopup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int height = popup.mPopupView.findViewById(R.id.ll_listpopup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (y < height)
			{
				popup.dismiss();
			}
		}
		// Returns true for every event, so no touch on this view is passed on to other handling.
		return true;
	}
}
