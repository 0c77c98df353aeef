/*
 * Collects hashed device identifiers at construction: MD5 and SHA-1 digests of the ANDROID_ID, the
 * telephony device id and the Wi-Fi MAC, each read through the shared TorrozaContext.s_Context, so
 * that context must be set before construction.
 */
package com.torroza.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

final class DeviceIdentifiers
{
	String androidIdMd5;
	String androidIdSha1;
	String imeiMd5;
	String imeiSha1;
	String macMd5;
	String macSha1;
	
	DeviceIdentifiers()
	{
		// Set if they are available
	      String android_id = Settings.Secure.getString(TorrozaContext.s_Context.getContentResolver(), Settings.Secure.ANDROID_ID); 
	      // A null ANDROID_ID stores the literal "emulator" in both fields instead of a digest.
	      if (android_id == null) 
	      {
        	androidIdMd5 = "emulator";
        	androidIdSha1 = "emulator";
		}
	      else
	      {
	        androidIdMd5 = TorrozaContext.md5(android_id);
	        androidIdSha1 = TorrozaContext.sha1(android_id);
	      }
	      
	      TorrozaLog.v("MD5 hashed ANDROID_ID=" + androidIdMd5);
	      TorrozaLog.v("SHA-1 hashed ANDROID_ID=" + androidIdSha1);

        TelephonyManager manager = (TelephonyManager) TorrozaContext.s_Context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any exception here, such as a SecurityException from a missing phone-state permission,
        // is swallowed and leaves both IMEI fields null.
        try
        {
            final String identifier = manager.getDeviceId();
	        if (identifier != null)
	        {
	        	// IMEI digests are lowercased; ANDROID_ID and MAC digests are stored as returned.
	        	imeiMd5 = TorrozaContext.md5(identifier).toLowerCase();
	        	imeiSha1 = TorrozaContext.sha1(identifier).toLowerCase();
			    TorrozaLog.v("MD5 hashed IMEI=" + imeiMd5);
			    TorrozaLog.v("SHA-1 hashed IMEI=" + imeiSha1);
	        }
        }
        catch (Exception e)
        {
        }
	    // imeiMd5 stays null both when the id is null and when the lookup threw, so either case
	    // logs this warning.
	    if (imeiMd5 == null)
	    {
	    	TorrozaLog.w("Unable to get IMEI: No 'android.permission.READ_PHONE_STATE' permission?");
	    }
	    
        boolean hasWifiPermission = TorrozaContext.s_Context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
        
        TorrozaLog.v("ACCESS_WIFI_STATE permission " + (hasWifiPermission ? "granted" : "denied"));
        // Without ACCESS_WIFI_STATE the MAC fields become empty strings rather than null, unlike
        // the IMEI fields.
        if (hasWifiPermission)
        {
            WifiManager wifiMgr = (WifiManager)TorrozaContext.s_Context.getSystemService(Context.WIFI_SERVICE);
            String macAddr = wifiMgr.getConnectionInfo().getMacAddress();
            TorrozaLog.v( "MAC address " + macAddr);
            this.macMd5 = TorrozaContext.md5(macAddr);
            this.macSha1 = TorrozaContext.sha1(macAddr);
        }
        else
        {
            this.macMd5 = "";
            this.macSha1 = "";
        }
        TorrozaLog.v("MD5 hashed MAC=" + this.macMd5);
        TorrozaLog.v("SHA-1 hashed MAC=" + this.macSha1);
    }
}
