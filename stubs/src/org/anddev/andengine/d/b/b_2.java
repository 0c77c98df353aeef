// Stand-in for the 2D engine's ParticleSystem (obfuscated org.anddev.andengine): keeps its emitter and an on/off flag, draws
// no particles.
package org.anddev.andengine.d.b;

import org.anddev.andengine.d.b.b.c;

public class b_2 extends org.anddev.andengine.d.a_2 {
	/** Where particles are emitted. */
	public final org.anddev.andengine.d.b.a.a emitter;
	private boolean on = true;

	public b_2(org.anddev.andengine.d.b.a.a emitter, float rate, int max, org.anddev.andengine.g.c.b.b region) {
		this.emitter = emitter;
	}

	/** Adds a particle initializer or modifier (no particles are made). */
	public void a(c part) {
	}

	/** Clears the live particles (there are none). */
	public void c() {
	}

	/** Starts (true) or stops emitting. */
	public void b(boolean on) {
		this.on = on;
	}

	/** Is it emitting. */
	public boolean b() {
		return on;
	}
}
