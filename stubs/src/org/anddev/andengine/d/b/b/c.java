// Stand-in for the 2D engine's particle initializer/modifier base (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public abstract class c {
}
