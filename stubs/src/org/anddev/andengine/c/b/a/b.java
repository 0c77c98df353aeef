// Stand-in for the 2D engine's ICollisionCallback (obfuscated org.anddev.andengine).
package org.anddev.andengine.c.b.a;

public interface b {
	/** The checked shape collides with the target. */
	boolean a(org.anddev.andengine.d.e.b check, org.anddev.andengine.d.e.b target);
}
