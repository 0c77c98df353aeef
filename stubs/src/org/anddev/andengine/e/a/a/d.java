// Stand-in for the 2D engine's PhysicsFactory (obfuscated org.anddev.andengine): box and circle bodies from a shape.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import org.anddev.andengine.d.e.a_2;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;

public final class d {
	private d() {
	}

	/** A fixture definition with density and elasticity. */
	public static FixtureDef a(float density, float elasticity) {
		FixtureDef f = new FixtureDef();
		f.density = density;
		f.restitution = elasticity;
		return f;
	}

	/** A box body covering the shape. */
	public static Body a(e world, a_2 shape, BodyDef.BodyType type, FixtureDef fixture) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(shape.n() / 2 / e.PIXELS_PER_METRE, shape.h() / 2 / e.PIXELS_PER_METRE);
		return body(world, shape, type, fixture, box);
	}

	/** A circle body as wide as the shape. */
	public static Body b(e world, a_2 shape, BodyDef.BodyType type, FixtureDef fixture) {
		CircleShape circle = new CircleShape();
		circle.m_radius = shape.n() / 2 / e.PIXELS_PER_METRE;
		return body(world, shape, type, fixture, circle);
	}

	private static Body body(e world, a_2 shape, BodyDef.BodyType type, FixtureDef fixture, Shape form) {
		org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
		// In this stub only a static body stays static and a kinematic body becomes dynamic,
		// unlike the engine's PhysicsFactory, which keeps the body type it is given.
		def.type = type == BodyDef.BodyType.StaticBody ? org.jbox2d.dynamics.BodyType.STATIC : org.jbox2d.dynamics.BodyType.DYNAMIC;
		float[] centre = shape.k();
		def.position.set(centre[0] / e.PIXELS_PER_METRE, centre[1] / e.PIXELS_PER_METRE);
		def.angle = (float) Math.toRadians(shape.j());
		org.jbox2d.dynamics.Body body = world.world.createBody(def);
		org.jbox2d.dynamics.FixtureDef f = new org.jbox2d.dynamics.FixtureDef();
		f.shape = form;
		f.density = fixture.density;
		f.friction = fixture.friction;
		f.restitution = fixture.restitution;
		body.createFixture(f);
		return new Body(body);
	}
}
