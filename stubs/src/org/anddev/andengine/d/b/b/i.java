// Stand-in for the 2D engine's particle alpha fade-out modifier (over seconds) (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public class i extends c {
	public i(float seconds) {
	}
}
