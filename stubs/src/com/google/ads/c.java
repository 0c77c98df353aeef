// Stand-in for the Google ads SDK's ad listener, with the callback names of GoogleAdMobListenerProtocol.
package com.google.ads;

public interface c {
	void onReceiveAd(Object ad);

	void onFailedToReceiveAd(Object ad);
}
