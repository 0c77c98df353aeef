// Stand-in for the 2D engine's PhysicsConnector (obfuscated org.anddev.andengine): moves a shape to its body.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.physics.box2d.Body;
import org.anddev.andengine.d.e.a_2;

public class b {
	/** The shape and its body. */
	public final a_2 shape;
	public final Body body;
	private final boolean position, rotation;

	/** The flags: copy position, rotation, linear and angular velocity (shapes here have no velocity of their own). */
	public b(a_2 shape, Body body, boolean position, boolean rotation, boolean linearVelocity, boolean angularVelocity) {
		this.shape = shape;
		this.body = body;
		this.position = position;
		this.rotation = rotation;
	}

	/** Copies the body's place and angle to the shape, if the shape follows its body. */
	void update() {
		if (!shape.followsBody())
			return;
		if (position) {
			shape.A = body.getPosition().x * e.PIXELS_PER_METRE - shape.n() / 2;
			shape.B = body.getPosition().y * e.PIXELS_PER_METRE - shape.h() / 2;
		}
		if (rotation)
			shape.d((float) Math.toDegrees(body.getAngle()));
	}
}
