// Stand-in for the 2D engine's GL helper (obfuscated org.anddev.andengine): GL state switches; with no GL (null) nothing.
package org.anddev.andengine.g.d;

import javax.microedition.khronos.opengles.GL10;

public final class b {
	private b() {
	}

	/** Switches texturing on. */
	public static void g(GL10 gl) {
		if (gl != null)
			gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/** Switches texturing off. */
	public static void f(GL10 gl) {
		if (gl != null)
			gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
