// Stand-in for the 2D engine's Rectangle (obfuscated org.anddev.andengine): a plain shape, drawn by nothing.
package org.anddev.andengine.d.c;

public class b extends org.anddev.andengine.d.e.a_2 {
	public b(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
