/*
 * A spinning sprite fixed in the physics world. It gets a static body, and a physics connector for
 * it is added to the world before b(true) is called.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.c.a_2;

public final class StaticBodySprite
extends RotatingSprite{

	public StaticBodySprite(String gfxFilePath, float startX,
								float startY, Context context,
								a_2 engine,
								org.anddev.andengine.d.a.c theScene,
								org.anddev.andengine.e.a.a.e thePhysics) {
		super(gfxFilePath, startX, startY, context, engine, theScene);
		// With physicsWorld set, PhysicsSprite.destroy takes the body and connector out of this
		// world.
		physicsWorld = thePhysics;

		body = org.anddev.andengine.e.a.a.d.a(thePhysics, this, BodyType.StaticBody,
				org.anddev.andengine.e.a.a.d.a(0.5f, 0.5f));
		physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, false, true, false, false);
		physicsWorld.a(physicsConnector);
		b(true);
	}
}
