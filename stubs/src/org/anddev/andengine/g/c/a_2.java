// Stand-in for the 2D engine's Texture (obfuscated org.anddev.andengine): holds the last image loaded into it.
package org.anddev.andengine.g.c;

import android.graphics.Bitmap;

public class a_2 {
	/** Size and options. */
	public final int width, height;
	public final f options;
	/** The image last loaded, and its asset path. */
	public Bitmap bitmap;
	public String asset;

	public a_2(int width, int height, f options) {
		this.width = width;
		this.height = height;
		this.options = options;
	}
}
