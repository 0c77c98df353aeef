package com.garvanix.dexteritypuzzle;

import android.content.Context;

import org.anddev.andengine.c.a_2;

public final class ExtraLifePowerup extends Powerup {

	public ExtraLifePowerup(  final float startX, final float startY
			, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c layer
			, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		super("gfx/shield1.png", startX, startY, context, engine, layer, physicsEngine);
		
	}
	
	@Override
	protected final void update(float elapsedTimeSeconds) {
		
		// The effect is applied before super.update, which clears expired. Without expired,
		// nothing happens this frame.
		if (expired) {
			GameSettings.lives++;
			GameSettings.heartsTextStale = true;
			super.update(elapsedTimeSeconds);
		}
	}

}
