// Stand-in for the 2D engine's texture source type (obfuscated org.anddev.andengine): an image that a texture is sized for.
package org.anddev.andengine.g.c.c;

public interface a {
	/** Width of the image. */
	int a();

	/** Height of the image. */
	int b();
}
