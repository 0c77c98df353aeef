// Stand-in for the 2D engine's Sprite (obfuscated org.anddev.andengine): a shape sized by its texture region.
package org.anddev.andengine.d.f;

public class b extends org.anddev.andengine.d.e.a_2 {
	private final org.anddev.andengine.g.c.b.b region;

	public b(float x, float y, org.anddev.andengine.g.c.b.b region) {
		super(x, y, region.width, region.height);
		this.region = region;
	}

	/** The texture region. */
	public org.anddev.andengine.g.c.b.b A() {
		return region;
	}
}
