// Stand-in for the 2D engine's no-argument shape modifier "f" (obfuscated org.anddev.andengine): kept, it changes nothing.
package org.anddev.andengine.d.e.a;

public class f implements b {
}
