// Stand-in for the 2D engine's colour background (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.d.a;

public class b {
	/** Red, green and blue, 0 to 1, and a flag byte. */
	public b(float red, float green, float blue, byte flag) {
	}
}
