// Stand-in for AdWhirl's manager: keeps the configuration's expiry time.
package com.adwhirl;

public final class AdWhirlManager {
	/** Milliseconds a fetched configuration stays valid. */
	public static long configExpireTimeout = 1800000;

	private AdWhirlManager() {
	}

	public static void setConfigExpireTimeout(long ms) {
		configExpireTimeout = ms;
	}
}
