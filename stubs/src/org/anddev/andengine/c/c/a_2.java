// Stand-in for the 2D engine's EngineOptions (obfuscated org.anddev.andengine).
package org.anddev.andengine.c.c;

public class a_2 {
	public final org.anddev.andengine.c.c.a.b policy;
	public final org.anddev.andengine.c.a.a_2 camera;
	/** The wake-lock option, or null. */
	public e wakeLock;

	/** The orientation is the manifest's (android:screenOrientation). */
	public a_2(b orientation, org.anddev.andengine.c.c.a.b policy, org.anddev.andengine.c.a.a_2 camera) {
		this.policy = policy;
		this.camera = camera;
	}

	/** Sets the wake-lock option; returns these options. */
	public a_2 a(e wakeLock) {
		this.wakeLock = wakeLock;
		return this;
	}
}
