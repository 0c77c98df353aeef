/*
 * A dynamic physics sprite that rebuilds its body on a frame when expired is set and otherwise
 * runs the normal update. Every instance, including Seeker subclasses, shares the static damping
 * values, which are applied at construction and at each rebuild.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.c.a_2;

public class Bouncer extends PhysicsSprite {
	/**
	 * Set once when the class loads, from org.anddev.andengine.h.d.a(1.0f, 3.0f), and shared by
	 * every Bouncer.
	 */
	public static float linearDamping = org.anddev.andengine.h.d.a(1.0f, 3.0f);
	public static float angularDamping = 0.2f;
	
	public Bouncer(  final String gfxFilePath, final float startX, final float startY
			, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c layer
			, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		super(gfxFilePath, startX, startY, context, engine, layer);
		
		physicsWorld = physicsEngine;
		// The body arguments (0.0f, 1.0f) match those in the rebuild in update; change both
		// together.
		body = org.anddev.andengine.e.a.a.d.b(physicsWorld,
				this,
				BodyType.DynamicBody,
				org.anddev.andengine.e.a.a.d.a(0.0f, 1.0f));
		body.setLinearDamping(linearDamping);
		body.setAngularDamping(angularDamping);
		physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, true, true, true, true);
		physicsEngine.a(physicsConnector);
		b(true);
		
	}

	@Override
	protected void update(float elapsedTimeSeconds) {
		
		if (expired) {
			super.c();
			body = org.anddev.andengine.e.a.a.d.b(physicsWorld,
					this,
					BodyType.DynamicBody,
					org.anddev.andengine.e.a.a.d.a(0.0f, 1.0f));
			body.setLinearDamping(linearDamping);
			body.setAngularDamping(angularDamping);
			physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, true, true, true, true);
			physicsWorld.a(physicsConnector);
			b(true);
			if(expired)
				expired = false;
				
		} else {
			super.update(elapsedTimeSeconds);
		}
	}
}
