// Stand-in for AdWhirl's targeting settings: no ads are asked for, in test mode or not.
package com.adwhirl;

public final class AdWhirlTargeting {
	private AdWhirlTargeting() {
	}

	public static void setTestMode(boolean on) {
	}
}
