// Stand-in for the 2D engine's FontManager (obfuscated org.anddev.andengine): keeps the loaded fonts.
package org.anddev.andengine.g.b;

import java.util.ArrayList;
import java.util.Arrays;

public class d {
	/** The fonts loaded. */
	public final ArrayList<a> fonts = new ArrayList<>();

	/** Loads fonts. */
	public void a(a... f) {
		fonts.addAll(Arrays.asList(f));
	}
}
