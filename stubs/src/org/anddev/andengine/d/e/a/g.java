// Stand-in for the 2D engine's sequence shape modifier (obfuscated org.anddev.andengine): groups modifiers that would run in turn.
package org.anddev.andengine.d.e.a;

public class g implements b {
	public g(b... modifiers) {
	}
}
