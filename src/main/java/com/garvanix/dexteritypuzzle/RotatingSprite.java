package com.garvanix.dexteritypuzzle;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.c.a_2;

/**
 * Spins the sprite a little on every draw. While GameSettings.frozen is set, the spin is
 * cut to one hundredth, so an angularSpeed of 50 turns by 0.5 per draw.
 */
abstract class RotatingSprite
extends PhysicsSprite {
	public float angularSpeed;
	public float appliedSpin;

	@Override
	protected final void a(GL10 pGL) {
		if (GameSettings.frozen)
			appliedSpin = angularSpeed * 0.01f;
		else
			appliedSpin = angularSpeed;
		
		super.a(pGL);
			
		// With a body, the spin goes into the body's angle and its position is kept. Without a
		// body, the spin is added to the sprite itself.
		if (appliedSpin != 0) {			
			if (body != null) {
				body.setTransform(body.getPosition(),
						org.anddev.andengine.h.d.b(org.anddev.andengine.h.d.a(body.getAngle()) + appliedSpin));
			}
			else {
				d(j() + appliedSpin);
			}
		}

		org.anddev.andengine.g.d.b.g(pGL);
	}
	
	@Override
	protected final void a(GL10 pGL, org.anddev.andengine.c.a.a_2 pCallback) {
		super.a(pGL, pCallback);
		
		org.anddev.andengine.g.d.b.f(pGL);
	}

	public RotatingSprite(String gfxFilePath, float startX,
								float startY, Context context,
								a_2 engine,
								org.anddev.andengine.d.a.c theScene) {
		super(gfxFilePath, startX, startY, context, engine,
				theScene);
		
	}
}
