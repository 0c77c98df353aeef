// Stand-in for the 2D engine's touch area type (obfuscated org.anddev.andengine): what a scene can register for touches.
package org.anddev.andengine.d.d;

public interface e {
}
