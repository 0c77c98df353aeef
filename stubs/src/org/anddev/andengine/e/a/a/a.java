// Stand-in for the 2D engine's fixed-step PhysicsWorld (obfuscated org.anddev.andengine): steps of 1/30 s.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.math.Vector2;

public class a extends e {
	private static final float STEP = 1f / 30;
	private float pending;

	public a(Vector2 gravity) {
		super(gravity);
	}

	/** Advances the world in whole fixed steps, keeping the rest for the next tick. */
	@Override
	protected void step(float seconds) {
		for (pending += seconds; pending >= STEP * 0.999f; pending -= STEP)
			super.step(STEP);
	}

	/** Reset: drops the time kept. */
	@Override
	public void a() {
		pending = 0;
	}
}
