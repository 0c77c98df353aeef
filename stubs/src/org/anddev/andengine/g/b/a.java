// Stand-in for the 2D engine's Font (obfuscated org.anddev.andengine): a Paint with the typeface, for measuring.
package org.anddev.andengine.g.b;

import android.graphics.Paint;
import android.graphics.Typeface;

public class a {
	/** The paint with typeface, size and colour. */
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public a(org.anddev.andengine.g.c.a_2 texture, Typeface typeface, float size, int color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setColor(color);
	}

	/** Line height. */
	public int b() {
		Paint.FontMetrics m = paint.getFontMetrics();
		return (int) Math.ceil(m.descent - m.ascent);
	}

	/** Width of the text. */
	public int b(String text) {
		return (int) Math.ceil(paint.measureText(text));
	}
}
