// Stand-in for the 2D engine's particle emitter base (obfuscated org.anddev.andengine): a point with a position.
package org.anddev.andengine.d.b.a;

public abstract class a {
	/** The emitter's x and y. */
	protected float a, b;

	/** Writes the next emission point into out. */
	public abstract void a(float[] out);

	/** Moves the emitter's centre. */
	public abstract void a(float x, float y);
}
