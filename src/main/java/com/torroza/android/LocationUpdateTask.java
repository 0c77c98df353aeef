package com.torroza.android;

import android.content.Context;
import android.location.LocationManager;

import java.util.TimerTask;

/**
 * Task that fetches the last known location and stores it
 */ 
final class LocationUpdateTask extends TimerTask
{
    /*********************************************
     * Store the last known location of the selected provider
     *********************************************/
    @Override
    public void run()
    {
        // Overwrites the stored location on each run. It becomes null if the provider has no last
        // known location.
        TorrozaContext.s_Location = ((LocationManager)TorrozaContext.s_Context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(TorrozaContext.s_LocationProvider);
    }
}
