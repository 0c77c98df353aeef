// Stand-in for the 2D engine's ParticleSystem (obfuscated org.anddev.andengine): counts live particles, draws none.
package org.anddev.andengine.d.b;

import java.util.ArrayList;
import org.anddev.andengine.d.b.b.c;

public class b_2 extends org.anddev.andengine.d.a_2 {
	/** Where particles are emitted. */
	public final org.anddev.andengine.d.b.a.a emitter;
	private final float rate;
	private final int max;
	/** The particles' texture region. */
	public final org.anddev.andengine.g.c.b.b region;
	/** Initializers and modifiers, in order. */
	public final ArrayList<c> parts = new ArrayList<>();
	private boolean on = true;
	private float live;

	public b_2(org.anddev.andengine.d.b.a.a emitter, float rate, int max, org.anddev.andengine.g.c.b.b region) {
		this.emitter = emitter;
		this.rate = rate;
		this.max = max;
		this.region = region;
	}

	/** Adds a particle initializer or modifier. */
	public void a(c part) {
		parts.add(part);
	}

	/** Clears the live particles. */
	public void c() {
		live = 0;
	}

	/** Starts (true) or stops emitting. */
	public void b(boolean on) {
		this.on = on;
		if (!on)
			c();
	}

	/** Is it emitting. */
	public boolean b() {
		return on;
	}

	/** The particles alive now. */
	public int getLive() {
		return (int) live;
	}

	/** Emits at the rate, up to the cap. */
	@Override
	public void a(float secondsElapsed) {
		if (on)
			live = Math.min(max, live + rate * secondsElapsed);
	}
}
