// Stand-in for the 2D engine's Box2D PhysicsWorld (obfuscated org.anddev.andengine): steps a jbox2d world, 32 px to the metre.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import java.util.ArrayList;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public class e implements org.anddev.andengine.c.b.a_2 {
	/** Pixels to one metre. */
	public static final float PIXELS_PER_METRE = 32;
	/** The Box2D world; a body sleeps only when told to, so a tilt always moves a free ball. */
	final World world;
	/** The connectors registered, updated after each step. */
	public final ArrayList<b> connectors = new ArrayList<>();
	private ContactListener listener;

	public e(Vector2 gravity) {
		world = new World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(false);
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				if (listener != null)
					listener.beginContact(new Contact(c));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				if (listener != null)
					listener.endContact(new Contact(c));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
			}
		});
	}

	/** Steps the world, then moves each connected shape to its body. */
	@Override
	public void a(float secondsElapsed) {
		world.step(secondsElapsed, 8, 3);
		for (b connector : new ArrayList<>(connectors))
			connector.update();
	}

	/** Reset: the world keeps no time between steps. */
	@Override
	public void a() {
	}

	/** Registers a connector. */
	public void a(b connector) {
		connectors.add(connector);
	}

	/** Unregisters a connector. */
	public void b(b connector) {
		connectors.remove(connector);
	}

	/** Destroys a body. */
	public void a(Body body) {
		world.destroyBody(body.box2d);
	}

	/** Sets the contact listener. */
	public void a(ContactListener listener) {
		this.listener = listener;
	}

	/** Sets the gravity, in metres per second squared. */
	public void a(Vector2 gravity) {
		world.setGravity(new Vec2(gravity.x, gravity.y));
	}

	/** Clears the forces on every body. */
	public void e() {
		world.clearForces();
	}

	/** Unregisters every connector. */
	public void c() {
		connectors.clear();
	}

	/** Destroys every body. */
	public void b() {
		for (org.jbox2d.dynamics.Body n = world.getBodyList(), next; n != null; n = next) {
			next = n.getNext();
			world.destroyBody(n);
		}
	}

	/** Drops the contact listener. */
	public void d() {
		listener = null;
	}
}
