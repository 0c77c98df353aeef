package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.c.a_2;

public class Powerup extends GameEntity {
	
	boolean spawned = false;
	
	/**
	 * No body is created here; activate builds a static one on demand.
	 */
	public Powerup(  final String gfxFilePath, final float startX, final float startY
			, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c textureRegion
			, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		super(gfxFilePath, startX, startY, context, engine, textureRegion);
		
		b_5 = physicsEngine;
		
	}
	
	@Override
	protected void update(float elapsedTimeSeconds) {
		
		// Resets so activate can build a fresh body next time; i is placed 10 past sceneWidth.
		if (h) {
			h = false;
			d();
			i = new Float(DexterityPhysics.sceneWidth + 10);
			j = new Float(0);
			d_();
			a(true);
			spawned = false;
		}
	}
	
	protected final void activate() {
		// spawned stops a second body being built until update resets it.
		if(!spawned) {
			d_();
			a = org.anddev.andengine.e.a.a.d.a(b_5,
					this,
					BodyType.StaticBody,
					org.anddev.andengine.e.a.a.d.a(0.5f, 0.5f));
			c_5 = new org.anddev.andengine.e.a.a.b(this, a, false, false, false, false);
			b_5.a(c_5);
			b(false);
			a(false);
			spawned = true;
		}
	}

}
