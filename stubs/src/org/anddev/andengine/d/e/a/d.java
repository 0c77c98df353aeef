// Stand-in for the 2D engine's parallel shape modifier (obfuscated org.anddev.andengine): groups modifiers that would run together.
package org.anddev.andengine.d.e.a;

public class d implements b {
	public d(b... modifiers) {
	}
}
