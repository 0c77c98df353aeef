// Stand-in for the 2D engine's sequence shape modifier (obfuscated org.anddev.andengine): runs its modifiers in turn.
package org.anddev.andengine.d.e.a;

public class g implements b {
	/** The modifiers, in order. */
	public final b[] modifiers;

	public g(b... modifiers) {
		this.modifiers = modifiers;
	}
}
