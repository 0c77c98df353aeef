// Stand-in for the 2D engine's ITimerCallback (obfuscated org.anddev.andengine).
package org.anddev.andengine.c.b.c;

public interface a {
	/** The timer's seconds have passed. */
	void a(b timer);
}
