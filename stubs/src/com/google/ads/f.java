// Stand-in for the Google ads SDK's gender, in the order of TorrozaAdManager's gender.
package com.google.ads;

public enum f {
	UNKNOWN, MALE, FEMALE
}
