// Stand-in for libgdx's Box2D FixtureDef.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public float density, friction = 0.2f, restitution;
}
