// Stand-in for the iVdopia video SDK: prefetch answers whether a video is ready; fail is a test's switch.
package com.ivdopia.sdk;

import android.app.Activity;

public class VideoAds {
	public static boolean fail;

	public static boolean prefetch(Activity a, String siteId, int adType) {
		return !fail;
	}
}
