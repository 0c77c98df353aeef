// Stand-in for the 2D engine's particle scale modifier (from, to scale over from, to seconds) (obfuscated org.anddev.andengine).
package org.anddev.andengine.d.b.b;

public class m extends c {
	public m(float from, float to, float fromTime, float toTime) {
	}
}
