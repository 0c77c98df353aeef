// Stand-in for the 2D engine's shape modifier type (obfuscated org.anddev.andengine): modifiers are kept, not run.
package org.anddev.andengine.d.e.a;

public interface b {
}
