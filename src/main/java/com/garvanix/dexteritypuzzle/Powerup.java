/*
 * Base for collectable items. launch picks a spot inside the walls and activate builds a static
 * body, guarded by spawned so it happens once. When expired is set, update moves the item to
 * sceneWidth + 10, 0 and clears spawned, so a later launch can activate it again. Subclasses apply
 * their effect before calling this update.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.c.a_2;

public class Powerup extends PhysicsSprite {
	
	boolean spawned = false;
	
	public Powerup(  final String gfxFilePath, final float startX, final float startY
			, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c layer
			, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		super(gfxFilePath, startX, startY, context, engine, layer);
		
		physicsWorld = physicsEngine;
		
	}
	
	@Override
	protected void update(float elapsedTimeSeconds) {
		
		if (expired) {
			expired = false;
			d();
			i = DexterityPhysics.sceneWidth + 10;
			j = 0;
			d_();
			a(true);
			spawned = false;
		}
	}
	
	/** Puts the item at a random spot inside the walls and activates it there. */
	final void launch() {
		// The bounds passed are 2 and sceneWidth - 2 - n(); with sceneWidth 480 and n() 32 they
		// are 2 and 446.
		i = org.anddev.andengine.h.d.a(2f, DexterityPhysics.sceneWidth - 2 - n());
		j = org.anddev.andengine.h.d.a(2f, DexterityPhysics.sceneHeight - 2 - h());
		activate();
	}
	
	protected final void activate() {
		if(!spawned) {
			d_();
			body = org.anddev.andengine.e.a.a.d.a(physicsWorld,
					this,
					BodyType.StaticBody,
					org.anddev.andengine.e.a.a.d.a(0.5f, 0.5f));
			physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, false, false, false, false);
			physicsWorld.a(physicsConnector);
			b(false);
			a(false);
			spawned = true;
		}
	}

}
