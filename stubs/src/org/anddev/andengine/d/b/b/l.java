// Stand-in for the 2D engine's particle horizontal sweep modifier (from, to velocity over seconds) (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public class l extends c {
	public l(float from, float to, float seconds) {
	}
}
