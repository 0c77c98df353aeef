// Stand-in for the 2D engine's shape interface (obfuscated org.anddev.andengine), as collision callbacks see shapes.
package org.anddev.andengine.d.e;

public interface b {
	/** The centre in scene coordinates. */
	float[] k();

	/** Width. */
	float n();

	/** Height. */
	float h();
}
