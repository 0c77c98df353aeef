// Stand-in for the Greystripe SDK's ad listener.
package com.greystripe.sdk;

public interface AdListener {
	void onAdReceived(Object ad);

	void onAdFailed(Object ad);
}
