// Stand-in for libgdx's Box2D Body: hands each call to a jbox2d body.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
	/** The jbox2d body, whose user data is this wrapper. */
	public final org.jbox2d.dynamics.Body box2d;
	private final Vector2 velocity = new Vector2(), position = new Vector2();

	public Body(org.jbox2d.dynamics.Body box2d) {
		this.box2d = box2d;
		box2d.setUserData(this);
	}

	public void setLinearDamping(float d) {
		box2d.setLinearDamping(d);
	}

	public void setAngularDamping(float d) {
		box2d.setAngularDamping(d);
	}

	/** The velocity, in a vector this body reuses. */
	public Vector2 getLinearVelocity() {
		Vec2 v = box2d.getLinearVelocity();
		return velocity.set(v.x, v.y);
	}

	public void setLinearVelocity(Vector2 v) {
		box2d.setLinearVelocity(new Vec2(v.x, v.y));
	}

	public void setAwake(boolean awake) {
		box2d.setAwake(awake);
	}

	public boolean isAwake() {
		return box2d.isAwake();
	}

	public float getAngularVelocity() {
		return box2d.getAngularVelocity();
	}

	public void setAngularVelocity(float w) {
		box2d.setAngularVelocity(w);
	}

	/** Moves the body to a position (metres) and angle (radians). */
	public void setTransform(Vector2 p, float angle) {
		box2d.setTransform(new Vec2(p.x, p.y), angle);
	}

	/** The position in metres, in a vector this body reuses. */
	public Vector2 getPosition() {
		Vec2 p = box2d.getPosition();
		return position.set(p.x, p.y);
	}

	public float getAngle() {
		return box2d.getAngle();
	}
}
