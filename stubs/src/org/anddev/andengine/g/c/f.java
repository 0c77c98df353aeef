// Stand-in for the 2D engine's TextureOptions (obfuscated org.anddev.andengine).
package org.anddev.andengine.g.c;

public class f {
	/** The default options. */
	public static final f f = new f();
}
