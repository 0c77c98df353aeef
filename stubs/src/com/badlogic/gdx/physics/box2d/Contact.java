// Stand-in for libgdx's Box2D Contact: wraps a jbox2d contact.
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact box2d;

	public Contact(org.jbox2d.dynamics.contacts.Contact box2d) {
		this.box2d = box2d;
	}

	public Fixture getFixtureA() {
		return new Fixture(box2d.getFixtureA());
	}

	public Fixture getFixtureB() {
		return new Fixture(box2d.getFixtureB());
	}
}
