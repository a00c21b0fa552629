/*
 * Lets the user drag the floating view. A press paints it red, each move repositions the window
 * under the finger, and a release paints it cyan.
 */
package com.nordalix.mybus.custombus;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.nordalix.mybus.R;

class FloatViewTouchListener implements View.OnTouchListener
{
	/**
	 * Set on any move and cleared on press, so the release can tell a drag from a plain tap.
	 */
	boolean moved;
	final FloatViewServiceCustomBusNew service;
	
	FloatViewTouchListener(FloatViewServiceCustomBusNew mService)
	{
		this.service = mService;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			service.mFloatView.setBackgroundResource(R.drawable.circle_red);
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moved = true;
			// Subtracting half the measured size centers the view on the touch point. y is lowered
			// by a further 75, so the view sits 75 pixels higher.
			service.wmParams.x = (int) event.getRawX() - service.mFloatView.getMeasuredWidth() / 2;
			service.wmParams.y = (int) event.getRawY() - service.mFloatView.getMeasuredHeight() / 2 - 75;
			service.mWindowManager.updateViewLayout(service.mFloatLayout, service.wmParams);
			return true;
		case MotionEvent.ACTION_UP:
			service.mFloatView.setBackgroundResource(R.drawable.circle_cyan);
			// Returning true after a drag consumes the release, so the view's own click handling
			// runs only for a press without movement.
			return moved;
		}
		return false;
	}
}
