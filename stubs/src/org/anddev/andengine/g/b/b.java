// Stand-in for the 2D engine's FontFactory (obfuscated org.anddev.andengine): fonts from asset files.
package org.anddev.andengine.g.b;

import android.content.Context;
import android.graphics.Typeface;

public final class b {
	private b() {
	}

	/** A font from the asset font file, with size and colour. */
	public static a a(org.anddev.andengine.g.c.a_2 texture, Context context, String assetPath, float size, int color) {
		return new a(texture, Typeface.createFromAsset(context.getAssets(), assetPath), size, color);
	}
}
