// Stand-in for the 2D engine's colour background (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.d.a;

public class b {
	/** Red, green and blue, 0 to 1. */
	public final float red, green, blue;
	/** The flag byte given with the colour. */
	public final byte flag;

	public b(float red, float green, float blue, byte flag) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.flag = flag;
	}
}
