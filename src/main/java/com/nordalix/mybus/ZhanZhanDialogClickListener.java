/*
 * Holds the parameter activity but takes no action on click, so its dialog button does nothing
 * beyond the dialog's own handling.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

class ZhanZhanDialogClickListener
implements DialogInterface.OnClickListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanDialogClickListener(ZhanZhanParamActivity paramActivity) {
        activity = paramActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
