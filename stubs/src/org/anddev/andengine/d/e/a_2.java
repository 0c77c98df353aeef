// Stand-in for the 2D engine's Shape (obfuscated org.anddev.andengine): position, size, rotation, scale, modifiers.
package org.anddev.andengine.d.e;

import java.util.ArrayList;

public abstract class a_2 extends org.anddev.andengine.d.a_2 implements b, org.anddev.andengine.d.d.e {
	/** Current x and y of the top-left corner. */
	public float A, B;
	/** Initial x and y, where the resets go back to. */
	public float i, j;
	/** Width and height, unscaled. */
	protected float width, height;
	private float rotation, scale = 1;
	private boolean followsBody;
	/** The shape modifiers added. */
	public final ArrayList<org.anddev.andengine.d.e.a.b> modifiers = new ArrayList<>();

	protected a_2(float x, float y, float width, float height) {
		A = i = x;
		B = j = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public float n() {
		return width;
	}

	@Override
	public float h() {
		return height;
	}

	@Override
	public float[] k() {
		return new float[] {A + width / 2, B + height / 2};
	}

	/** Sets the rotation in degrees, about the centre. */
	public void d(float degrees) {
		rotation = degrees;
	}

	/** The rotation in degrees. */
	public float j() {
		return rotation;
	}

	/** Sets the scale, about the centre. */
	public void e(float s) {
		scale = s;
	}

	/** Does the bounding box, rotated and scaled, overlap the other's. */
	public boolean a(a_2 other) {
		float[] p = box(), q = other.box();
		return p[0] < q[2] && q[0] < p[2] && p[1] < q[3] && q[1] < p[3];
	}

	private float[] box() {
		double r = Math.toRadians(rotation);
		float c = (float) Math.abs(Math.cos(r)), s = (float) Math.abs(Math.sin(r));
		float hw = (width * c + height * s) * scale / 2, hh = (width * s + height * c) * scale / 2;
		float[] m = k();
		return new float[] {m[0] - hw, m[1] - hh, m[0] + hw, m[1] + hh};
	}

	/** Adds a shape modifier. */
	public void a(org.anddev.andengine.d.e.a.b modifier) {
		modifiers.add(modifier);
	}

	/** Lets a physics connector move this shape (true) or not. */
	public void b(boolean follow) {
		followsBody = follow;
	}

	/** May a physics connector move this shape. */
	public boolean followsBody() {
		return followsBody;
	}

	/** Back to the initial position, with no rotation and scale 1. */
	public void c() {
		d_();
		rotation = 0;
		scale = 1;
	}

	/** Back to the initial position. */
	public void d_() {
		A = i;
		B = j;
	}

	/** Drops the shape modifiers. */
	public void d() {
		modifiers.clear();
	}
}
