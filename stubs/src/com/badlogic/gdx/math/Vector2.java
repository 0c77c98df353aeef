// Stand-in for libgdx's Vector2 (old API, with mul): only the members the game calls.
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Sets both components; returns this vector. */
	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/** The length. */
	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** The distance to (x, y). */
	public float dst(float x, float y) {
		return (float) Math.hypot(this.x - x, this.y - y);
	}

	/** Scales this vector in place; returns it. */
	public Vector2 mul(float s) {
		x *= s;
		y *= s;
		return this;
	}
}
