/*
 * Runs once a reply and its cmdType are both stored on the activity, and touches listItems and the
 * adapter, so it belongs on the UI thread. For code 50 it decodes a RealtimeQueryStation and tags
 * stations with it. For code 145 it decodes and saves a StationResponse, then ends loading. Any
 * other cmdType does nothing. Exceptions are printed and not rethrown.
 */
package com.nordalix.mybus.history;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.RealtimeQueryStation;
import com.nordalix.mybus.defines.StationResponse;

/**
 * Applies a response already placed in activity.replyData, choosing the handling by cmdType.
 */
class ZhanPaiResponseTask implements Runnable
{
    
    ZhanPaiResponseTask(ZhanPaiCollectionActivity zhanPaiCollectionActivity)
    {
        this.activity = zhanPaiCollectionActivity;
    }

    public void run()
    {
        try
        {
            if (this.activity.cmdType == 50)
            {
                // A null or empty reply skips the update and leaves the list as it was.
                if ((this.activity.replyData != null) && (this.activity.replyData.length != 0))
                {
                    RealtimeQueryStation realtimeQueryStation = RealtimeQueryStation
                            .fromBytes(this.activity.replyData);
                    this.activity.addStationTag(realtimeQueryStation);
                    // The rebuilt list must be assigned before notifyDataSetChanged so the adapter
                    // sees the new rows.
                    this.activity.listItems = this.activity
                            .buildListItems();
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
            else
            if (this.activity.cmdType == 145)
            {
                if ((this.activity.replyData != null) && (this.activity.replyData.length != 0))
                {
                    this.activity.stationResponse = StationResponse
                            .fromBytes(this.activity.replyData);
                    // Saved before the list is rebuilt, so the stored copy matches what is shown.
                    AppConfig.saveStationResponse(this.activity, this.activity.stationResponse);
                    this.activity.listItems = this.activity
                            .buildListItems();
                    this.activity.adapter.notifyDataSetChanged();
                }
                // Outside the reply check, so loading ends even when the fetch produced no data.
                this.activity.finishLoading(true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    final ZhanPaiCollectionActivity activity;
}
