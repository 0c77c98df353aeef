// Stand-in for AdWhirl's targeting settings: keeps the test-mode flag.
package com.adwhirl;

public final class AdWhirlTargeting {
	private static boolean testMode;

	private AdWhirlTargeting() {
	}

	public static void setTestMode(boolean on) {
		testMode = on;
	}
}
