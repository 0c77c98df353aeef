// Stand-in for libgdx's Box2D ContactListener, old two-method form.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	void beginContact(Contact contact);

	void endContact(Contact contact);
}
