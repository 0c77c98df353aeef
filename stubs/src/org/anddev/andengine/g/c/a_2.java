// Stand-in for the 2D engine's Texture (obfuscated org.anddev.andengine): knows the image last loaded into it.
package org.anddev.andengine.g.c;

public class a_2 {
	/** The asset path of the image last loaded. */
	public String asset;

	/** Size and options. */
	public a_2(int width, int height, f options) {
	}
}
