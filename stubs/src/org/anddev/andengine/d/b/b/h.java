// Stand-in for the 2D engine's particle colour initializer: red, green, blue, alpha (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public class h extends c {
	public h(float r, float g, float b, float alpha) {
	}
}
