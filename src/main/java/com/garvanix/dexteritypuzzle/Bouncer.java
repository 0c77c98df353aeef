package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.c.a_2;

public class Bouncer extends GameEntity {
	/**
	 * Evaluated once when the class loads, so every Bouncer shares the same damping value.
	 */
	public static float linearDamping = org.anddev.andengine.h.d.a(1.0f, 3.0f);
	public static float angularDamping = 0.2f;
	
	public Bouncer(  final String gfxFilePath, final float startX, final float startY
			, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c textureRegion
			, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		super(gfxFilePath, startX, startY, context, engine, textureRegion);
		
		b_5 = physicsEngine;
		a = org.anddev.andengine.e.a.a.d.b(b_5,
				this,
				BodyType.DynamicBody,
				org.anddev.andengine.e.a.a.d.a(0.0f, 1.0f));
		a.setLinearDamping(linearDamping);
		a.setAngularDamping(angularDamping);
		c_5 = new org.anddev.andengine.e.a.a.b(this, a, true, true, true, true);
		physicsEngine.a(c_5);
		b(true);
		
	}

	@Override
	protected void update(float elapsedTimeSeconds) {
		
		// Rebuilds the body with the same shape and damping as the constructor. super.update is
		// skipped on that frame.
		if (h) {
			super.c();
			a = org.anddev.andengine.e.a.a.d.b(b_5,
					this,
					BodyType.DynamicBody,
					org.anddev.andengine.e.a.a.d.a(0.0f, 1.0f));
			a.setLinearDamping(linearDamping);
			a.setAngularDamping(angularDamping);
			c_5 = new org.anddev.andengine.e.a.a.b(this, a, true, true, true, true);
			b_5.a(c_5);
			b(true);
			if(h)
				h = false;
				
		} else {
			super.update(elapsedTimeSeconds);
		}
	}
}
