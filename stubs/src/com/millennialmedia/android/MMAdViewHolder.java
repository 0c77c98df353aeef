// Stand-in for the Millennial Media SDK's weak holder of an ad view.
package com.millennialmedia.android;

import java.lang.ref.WeakReference;

final class MMAdViewHolder {
	final WeakReference adViewRef;

	MMAdViewHolder(MMAdView adView) {
		adViewRef = new WeakReference(adView);
	}
}
