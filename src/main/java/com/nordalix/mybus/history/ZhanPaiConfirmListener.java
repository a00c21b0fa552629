/*
 * Dialog button handler that sets the activity's dialogConfirmed flag to true; nothing here ever
 * sets it back to false.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

class ZhanPaiConfirmListener implements
        android.content.DialogInterface.OnClickListener
{
    
    ZhanPaiConfirmListener(ZhanPaiCollectionActivity zhanPaiCollectionActivity)
    {
        this.activity = zhanPaiCollectionActivity;
    }
    
    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.activity.dialogConfirmed = true;
    }
    
    final ZhanPaiCollectionActivity activity;
}
