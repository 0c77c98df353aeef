// Stand-in for the 2D engine's GL helper (obfuscated org.anddev.andengine): GL state switches, which do nothing with no GL.
package org.anddev.andengine.g.d;

import javax.microedition.khronos.opengles.GL10;

public final class b {
	private b() {
	}

	public static void g(GL10 gl) {
	}

	public static void f(GL10 gl) {
	}
}
