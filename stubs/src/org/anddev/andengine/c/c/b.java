// Stand-in for the 2D engine's screen orientation option (obfuscated org.anddev.andengine).
package org.anddev.andengine.c.c;

public enum b {
	LANDSCAPE
}
