// Stand-in for the 2D engine's AccelerometerData (obfuscated org.anddev.andengine): the reading along the screen's axes.
package org.anddev.andengine.sensor.a;

import android.view.Surface;

public class a {
	private final float x, y;

	/** From the sensor's values (device axes) and the display rotation: x grows to the screen's right, y down. */
	public a(float[] values, int rotation) {
		switch (rotation) {
			case Surface.ROTATION_90: x = -values[1]; y = -values[0]; break;
			case Surface.ROTATION_180: x = values[0]; y = -values[1]; break;
			case Surface.ROTATION_270: x = values[1]; y = values[0]; break;
			default: x = -values[0]; y = values[1];
		}
	}

	/** Along the screen's y axis (down). */
	public float a() {
		return y;
	}

	/** Along the screen's x axis (right). */
	public float b() {
		return x;
	}
}
