// Stand-in for the 2D engine's TextureManager (obfuscated org.anddev.andengine): keeps the loaded textures.
package org.anddev.andengine.g.c;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class e {
	/** The textures loaded. */
	public final LinkedHashSet<a_2> textures = new LinkedHashSet<>();

	/** Loads textures. */
	public void a(a_2... t) {
		textures.addAll(Arrays.asList(t));
	}

	/** Unloads a texture. */
	public void b(a_2 t) {
		textures.remove(t);
	}
}
