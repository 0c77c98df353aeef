// Stand-in for the 2D engine's particle velocity initializer with no speed (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public class n extends c {
}
