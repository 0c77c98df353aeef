// Stand-in for the 2D engine's entity base (obfuscated org.anddev.andengine): what a layer holds, updated and drawn each tick.
package org.anddev.andengine.d;

import javax.microedition.khronos.opengles.GL10;

public abstract class a_2 implements org.anddev.andengine.c.b.a_2 {
	private boolean ignoreUpdate;

	/** Sets the z-index (nothing is drawn, so the order does not matter). */
	public void a(int z) {
	}

	/** Turns the per-frame update off (true) or on. */
	public void a(boolean ignore) {
		ignoreUpdate = ignore;
	}

	/** Is the per-frame update off. */
	public boolean isIgnoreUpdate() {
		return ignoreUpdate;
	}

	/** Per-frame update; a plain entity has nothing to advance. */
	@Override
	public void a(float secondsElapsed) {
	}

	/** Reset; a plain entity keeps nothing to reset. */
	@Override
	public void a() {
	}

	/** Draw set-up hook, called before the entity is drawn (gl may be null: nothing is drawn). */
	protected void a(GL10 gl) {
	}

	/** Draws the entity for the camera. */
	protected void a(GL10 gl, org.anddev.andengine.c.a.a_2 camera) {
		a(gl);
	}

	/** Called by the render once per frame. */
	public final void onDraw(GL10 gl, org.anddev.andengine.c.a.a_2 camera) {
		a(gl, camera);
	}
}
