// Stand-in for the 2D engine's wake-lock option (obfuscated org.anddev.andengine): keep the screen on while running.
package org.anddev.andengine.c.c;

public enum e {
	SCREEN_BRIGHT
}
