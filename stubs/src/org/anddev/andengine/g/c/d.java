// Stand-in for the 2D engine's TextureFactory (obfuscated org.anddev.andengine).
package org.anddev.andengine.g.c;

public final class d {
	private d() {
	}

	/** A texture as large as the source image. */
	public static a_2 a(org.anddev.andengine.g.c.c.a source) {
		return new a_2(source.a(), source.b(), f.f);
	}
}
