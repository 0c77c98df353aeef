// Stand-in for the 2D engine's Camera (obfuscated org.anddev.andengine): the scene area shown.
package org.anddev.andengine.c.a;

public class a_2 {
	/** Width and height of the scene area, in pixels. */
	public a_2(float width, float height) {
	}
}
