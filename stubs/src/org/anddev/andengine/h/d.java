// Stand-in for the 2D engine's MathUtils (obfuscated org.anddev.andengine).
package org.anddev.andengine.h;

import java.util.Random;

public final class d {
	/** The shared random source. */
	public static Random a = new Random();

	private d() {
	}

	/** A random int from min to max, both included. */
	public static int a(int min, int max) {
		return min + a.nextInt(max - min + 1);
	}

	/** A random float from min to max. */
	public static float a(float min, float max) {
		return min + a.nextFloat() * (max - min);
	}

	/** The value brought within min and max. */
	public static float a(float min, float max, float value) {
		return Math.max(min, Math.min(max, value));
	}

	/** Radians to degrees. */
	public static float a(float radians) {
		return (float) Math.toDegrees(radians);
	}

	/** Degrees to radians. */
	public static float b(float degrees) {
		return (float) Math.toRadians(degrees);
	}
}
