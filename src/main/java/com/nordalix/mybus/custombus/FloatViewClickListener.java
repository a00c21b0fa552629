/*
 * Shows a short toast with an empty message whenever the floating view is tapped, using the
 * service as the Context.
 */
package com.nordalix.mybus.custombus;

import android.view.View;
import android.widget.Toast;

class FloatViewClickListener implements View.OnClickListener
{
	final FloatViewServiceCustomBusNew service;
	
	FloatViewClickListener(FloatViewServiceCustomBusNew mService)
	{
		this.service = mService;
	}

	@Override
	public void onClick(View v)
	{
		Toast.makeText(service, "", Toast.LENGTH_SHORT).show();
	}
}
