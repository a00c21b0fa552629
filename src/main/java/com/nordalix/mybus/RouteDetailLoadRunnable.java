package com.nordalix.mybus;

import android.widget.Toast;

import com.nordalix.mybus.defines.RouteList;

class RouteDetailLoadRunnable implements Runnable {
	final RouteBusManageActivity activity;

    RouteDetailLoadRunnable(RouteBusManageActivity manageActivity)
    {
        activity = manageActivity;
    }

    public void run()
    {
        
        try
        {
            if(activity.loadingDialog != null)
            {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if(activity.code == 150)
            {
                if(activity.data == null || activity.data.length == 0)
                    Toast.makeText(activity, "读取不到线路详细信息", Toast.LENGTH_LONG).show();
                else
                {
                	activity.routeData = RouteList.parse(activity.data);
                	activity.showRouteList("");
                }
            } 
        }
        catch(Exception e)
        {
            activity.finish();
        }
        return;
    }
}
