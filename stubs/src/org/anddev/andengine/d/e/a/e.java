// Stand-in for the 2D engine's no-argument shape modifier "e" (obfuscated org.anddev.andengine): kept, it changes nothing.
package org.anddev.andengine.d.e.a;

public class e implements b {
}
