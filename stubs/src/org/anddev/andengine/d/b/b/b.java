// Stand-in for the 2D engine's particle expire modifier (particle lifetime in seconds) (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public class b extends c {
	public b(float lifetime) {
	}
}
