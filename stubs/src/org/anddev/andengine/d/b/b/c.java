// Stand-in for the 2D engine's particle initializer/modifier base (obfuscated org.anddev.andengine): keeps its values.
package org.anddev.andengine.d.b.b;

public abstract class c {
	/** The constructor's values, in order. */
	public final float[] values;

	protected c(float... values) {
		this.values = values;
	}
}
