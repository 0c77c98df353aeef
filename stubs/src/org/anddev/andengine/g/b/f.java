// Stand-in for the 2D engine's StrokeFont (obfuscated org.anddev.andengine): a white font with an outline width.
package org.anddev.andengine.g.b;

import android.graphics.Typeface;

public class f extends a {
	public f(org.anddev.andengine.g.c.a_2 texture, Typeface typeface, float size, float strokeWidth) {
		super(texture, typeface, size, 0xFFFFFFFF);
		paint.setStrokeWidth(strokeWidth);
	}
}
