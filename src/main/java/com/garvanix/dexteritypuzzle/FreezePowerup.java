/*
 * A powerup whose update acts only on a frame when expired is set: it raises GameSettings.frozen,
 * then runs Powerup.update to reset itself. On other frames it does nothing.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Context;

import org.anddev.andengine.c.a_2;

public final class FreezePowerup extends Powerup {

	public FreezePowerup(  final float startX, final float startY
			, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c layer
			, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		super("gfx/shield2.png", startX, startY, context, engine, layer, physicsEngine);
		
	}
	
	@Override
	protected final void update(float elapsedTimeSeconds) {
		
		// Sets frozen, which Seeker.update reads. It must come before super.update
		// clears expired.
		if (expired) {
			GameSettings.frozen = true;
			super.update(elapsedTimeSeconds);
		}
	}

}
