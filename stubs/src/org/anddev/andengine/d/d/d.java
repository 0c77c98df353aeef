// Stand-in for the 2D engine's scene touch listener (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.d;

public interface d {
	/** The scene was touched; true when handled. */
	boolean d();
}
