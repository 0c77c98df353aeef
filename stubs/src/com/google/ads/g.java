// Stand-in for the Google ads SDK's ad size.
package com.google.ads;

public class g {
	final int width, height;

	public g(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
