// Stand-in for AdWhirl's manager: there is no ad configuration to expire.
package com.adwhirl;

public final class AdWhirlManager {
	private AdWhirlManager() {
	}

	/** Milliseconds a fetched configuration stays valid. */
	public static void setConfigExpireTimeout(long ms) {
	}
}
