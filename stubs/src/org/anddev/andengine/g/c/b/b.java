// Stand-in for the 2D engine's TextureRegion (obfuscated org.anddev.andengine): an image's area in a texture.
package org.anddev.andengine.g.c.b;

public class b {
	private final org.anddev.andengine.g.c.a_2 texture;
	/** Size of the area. */
	public final int width, height;

	public b(org.anddev.andengine.g.c.a_2 texture, int width, int height) {
		this.texture = texture;
		this.width = width;
		this.height = height;
	}

	/** The texture. */
	public org.anddev.andengine.g.c.a_2 e() {
		return texture;
	}
}
