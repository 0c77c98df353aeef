// Stand-in for the 2D engine's parallel shape modifier (obfuscated org.anddev.andengine): runs its modifiers together.
package org.anddev.andengine.d.e.a;

public class d implements b {
	/** The modifiers. */
	public final b[] modifiers;

	public d(b... modifiers) {
		this.modifiers = modifiers;
	}
}
