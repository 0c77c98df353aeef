// Stand-in for the 2D engine's fixed-step Engine (obfuscated org.anddev.andengine).
package org.anddev.andengine.c;

public class e extends a_2 {
	public e(org.anddev.andengine.c.c.a_2 options) {
		super(options);
	}

	/** Every tick advances a fixed 1/30 s. */
	@Override
	protected float step() {
		return 1f / 30;
	}
}
