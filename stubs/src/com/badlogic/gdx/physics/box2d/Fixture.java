// Stand-in for libgdx's Box2D Fixture: wraps a jbox2d fixture.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final org.jbox2d.dynamics.Fixture box2d;

	Fixture(org.jbox2d.dynamics.Fixture box2d) {
		this.box2d = box2d;
	}

	/** The body this fixture belongs to. */
	public Body getBody() {
		return (Body) box2d.getBody().getUserData();
	}
}
