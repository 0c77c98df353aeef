// Stand-in for the 2D engine's Text (obfuscated org.anddev.andengine): a shape sized by its font's measure.
package org.anddev.andengine.d.g;

public class b extends org.anddev.andengine.d.e.a_2 {
	/** The font. */
	public final org.anddev.andengine.g.b.a font;
	private String text;

	public b(float x, float y, org.anddev.andengine.g.b.a font, String text) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	/** The text shown. */
	public String getText() {
		return text;
	}

	/** Sets the text and measures it. */
	protected void setText(String t) {
		text = t;
		width = font.b(t);
		height = font.b() * t.split("\n", -1).length;
	}

	/** Sets the GL blend function (source, destination factors). */
	public void a_(int source, int destination) {
	}
}
