// Stand-in for the 2D engine's ChangeableText (obfuscated org.anddev.andengine): a text that can be changed, up to a length.
package org.anddev.andengine.d.g;

public class a extends b {
	private final int maxLength;

	public a(float x, float y, org.anddev.andengine.g.b.a font, String text, int maxLength) {
		super(x, y, font, text);
		this.maxLength = maxLength;
	}

	/** Changes the text; characters past the maximum length are dropped. */
	public void a(String t) {
		setText(t.length() > maxLength ? t.substring(0, maxLength) : t);
	}
}
