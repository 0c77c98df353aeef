// Stand-in for the 2D engine's alpha (fade) shape modifier (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.e.a;

public class a implements b {
	/** Seconds, alpha at the start and at the end. */
	public a(float seconds, float from, float to) {
	}
}
