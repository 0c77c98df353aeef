package com.garvanix.dexteritypuzzle;

final class ResetBallsCallback
implements org.anddev.andengine.c.b.c.a {
	final DexterityPhysics physics;

	ResetBallsCallback(DexterityPhysics physc) {
		physics = physc;
	}
	
	/**
	 * Restores silver balls and clears invincible, which switches the spike and light bar
	 * handling in CollisionListener back.
	 */
	@Override
	public final void a(org.anddev.andengine.c.b.c.b pTimerEvent) {
		for (Ball currentBall : physics.balls) {
			currentBall.setSilverTexture();
		}
		
		GameSettings.invincible = false;
	}
	
}
