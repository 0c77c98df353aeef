/*
 * Invocation handler for the SDK's interstitial listener proxy: under the ad's lock it matches
 * each call by method name against the provider's protocol, hands a receive to
 * InterstitialReceiver, and marks a failure. Other methods are ignored, exceptions are logged, and
 * null is returned.
 */
package com.torroza.android.sdkmanager;

import com.torroza.android.TorrozaLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class InterstitialListenerProxy implements InvocationHandler {

	final GenericSDKAd ad;
	InterstitialReceiver receiver;
	
	public InterstitialListenerProxy(GenericSDKAd ad) {
		this.ad = ad;
		receiver = new InterstitialReceiver(ad, (byte) 0);
	}
	
	public final Object invoke(Object proxy, Method method, Object[] args) {
		try
        {
	      synchronized (ad)
	      {
	        // Calls are ignored until the ad's m_InterstitialListenerProxy has been set.
	        if (ad.m_InterstitialListenerProxy != null) {
	          if (method.getName().equals(ad.sdkProvider.getInterstitialListenerProtocol().getOnReceiveAdMethodName())) {
	            receiver.receiveInterstitial(args[0]);
	          }
	          else if (method.getName().equals(ad.sdkProvider.getInterstitialListenerProtocol().getOnFailedToReceiveAdMethodName())) {
	        	// The receiver was built from this same ad, so this lock is reentrant; status -1
	        	// and notifyAll end any timed wait on the ad as a failed load.
	        	synchronized (receiver.ad) {
	        		receiver.ad.m_Status = -1;
	        		receiver.ad.notifyAll();
	        	}
	        	TorrozaLog.i("onFailedToReceiveInterstitial");
	          }
	        }
	      }
        }catch(Exception e){
        	TorrozaLog.w("InterstitialListener invoke Exception: " + e);
        }
        return null;
	}
		
}
