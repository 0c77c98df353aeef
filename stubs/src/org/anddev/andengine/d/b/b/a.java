// Stand-in for the 2D engine's particle rotation initializer (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public class a extends c {
}
