// Stand-in for the 2D engine's IUpdateHandler (obfuscated org.anddev.andengine): run on every engine tick.
package org.anddev.andengine.c.b;

public interface a_2 {
	/** Called on each tick with the seconds since the last one. */
	void a(float secondsElapsed);

	/** Resets the handler. */
	void a();
}
