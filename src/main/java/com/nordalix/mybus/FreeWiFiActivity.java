/*
 * Shows the free WiFi screen: it removes the window title and inflates the free_wifi layout, with
 * no other logic.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.view.Window;

import com.nordalix.mybus.defines.BaseActivity;

/**
 * WiFi上网
 */
public class FreeWiFiActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.free_wifi);
    }
}
