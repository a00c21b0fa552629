/*
 * Dialog button handler that removes an entry by its name.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

class ZhanPaiRemoveListener implements
        android.content.DialogInterface.OnClickListener
{
    
    ZhanPaiRemoveListener(ZhanPaiCollectionActivity zhanPaiCollectionActivity,
            String name)
    {
        this.activity = zhanPaiCollectionActivity;
        itemName = name;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        // The index is looked up when the button is pressed, not when the dialog is built, so it
        // reflects the current list. A name not in itemNames gives -1.
        int position = this.activity.itemNames.indexOf(itemName);
        this.activity.removeItem(position);
    }
    
    final ZhanPaiCollectionActivity activity;
    
    /** name of the item to remove */
    private final String itemName;
}
