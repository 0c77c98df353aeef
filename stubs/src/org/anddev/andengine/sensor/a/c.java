// Stand-in for the 2D engine's IAccelerometerListener (obfuscated org.anddev.andengine).
package org.anddev.andengine.sensor.a;

public interface c {
	/** A new accelerometer reading. */
	void a(a data);
}
