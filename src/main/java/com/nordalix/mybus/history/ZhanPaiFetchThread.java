/*
 * Background thread that sends this.request with command code 145 to AppConfig.serverUrl through
 * UserAccount and posts the outcome to the activity's handler. Exactly one Message goes out per
 * run: obj holds the reply bytes on success, or null when the reply is null or an exception is
 * thrown.
 */
package com.nordalix.mybus.history;

import android.os.Message;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.CmdRequest;
import com.nordalix.mybus.net.UserAccount;

class ZhanPaiFetchThread extends Thread
{
    ZhanPaiFetchThread(ZhanPaiCollectionActivity zhanPaiCollectionActivity, CmdRequest param)
    {
        this.activity = zhanPaiCollectionActivity;
        this.request = param;
    }
    
    public void run()
    {
        try
        {
            // execute() runs on this thread, which keeps the network call off the UI thread.
            byte[] byteRes = new UserAccount(AppConfig.serverUrl,
                        145, this.request, null).execute();
    
            if (byteRes != null)
            {
                Message msg = new Message();
                msg.obj = byteRes;
                this.activity.handler.sendMessage(msg);
            }
            else
            {
                // A null obj also goes out here, so the handler hears of the failure and loading
                // can end.
                Message msg = new Message();
                msg.obj = null;
                this.activity.handler.sendMessage(msg);
            }
        }
        catch (Exception exception)
        {
            Message msg = new Message();
            msg.obj = null;
            this.activity.handler.sendMessage(msg);
        }
    }
    
    final ZhanPaiCollectionActivity activity;
    private final CmdRequest request;
}
