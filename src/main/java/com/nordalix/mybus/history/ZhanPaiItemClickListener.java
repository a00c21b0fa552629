/*
 * Row tap handler that passes the tapped position to the activity's toBusListStations.
 */
package com.nordalix.mybus.history;

import android.view.View;
import android.widget.AdapterView;

class ZhanPaiItemClickListener implements AdapterView.OnItemClickListener
{
    
    ZhanPaiItemClickListener(ZhanPaiCollectionActivity zhanPaiCollectionActivity)
    {
        this.activity = zhanPaiCollectionActivity;
    }
    
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        this.activity.toBusListStations(position);
    }
    
    final ZhanPaiCollectionActivity activity;
}
