/*
 * Click handler that opens RTimeActivity's popup anchored to ll_fav_list; the clicked view is not
 * used.
 */
package com.nordalix.mybus.history;

import android.view.View;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;

class ZhanPaiRealTimeClickListener
    implements android.view.View.OnClickListener
{

    ZhanPaiRealTimeClickListener(ZhanPaiCollectionActivity zhanPaiCollectionActivity)
    {
    	this.activity = zhanPaiCollectionActivity;
    }
    
    @Override
    public void onClick(View v) {
    	
    	RTimeActivity.showPopup(activity,
				activity.findViewById(R.id.ll_fav_list));
    	
    }
    
    final ZhanPaiCollectionActivity activity;
}
