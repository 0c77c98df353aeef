/*
 * Tears down the running game and builds a fresh one. It destroys the balls and every sprite
 * group, clears the invincible and frozen flags, the options and extraLifeLaunched, and shuts down
 * the physics world. Then it puts a new scene into the engine and calls setupGame and
 * onLoadResources.
 */
package com.garvanix.dexteritypuzzle;

import org.anddev.andengine.d.d.b_2;

final class ResetGameRunnable
implements Runnable {
	final DexterityPhysics physics;
	
	ResetGameRunnable(DexterityPhysics physc) {
		physics = physc;
	}
	
	@Override
	public final void run() {
		physics.scene.a(true);
		
		// Balls are destroyed while the array is still set; the array is nulled only afterwards.
		for (Ball currentBall : physics.balls) {
			currentBall.destroy();
		}

		physics.balls = null;
		physics.blocks = null;
		
		physics.destroySpikes();
		physics.destroyLightBars();
		physics.extraLifeLaunched = false;
		
		physics.destroyBonusItems();
		
		GameSettings.options = null;
		
		physics.destroyStarEffects();
		physics.destroyBallTrails();
		physics.destroyGreenTrails();
		physics.destroySpikeTrails();
		physics.destroyLightBarZeroTrails();
		
		GameSettings.invincible = false;
		GameSettings.frozen = false;
		
		physics.scene.h();
		physics.scene.g();

		// Calls d() until c() on the same object reports zero.
		while (physics.scene.e().c() > 0)
			physics.scene.e().d();
		
		physics.physicsWorld.c();
		physics.physicsWorld.b();
		physics.physicsWorld.a();
		physics.physicsWorld.d();
		physics.destroyPhysics();

		physics.engine.c();
		physics.engine.a((b_2)null);
		physics.engine.i();
		// The field gets the new scene before setupGame runs, so setup works on it and not on the
		// old one.
		physics.scene = new b_2(2);
		physics.engine.a(physics.scene);
		

		physics.setupGame();
		
		physics.scene.a(false);
		physics.engine.b();
		physics.running = true;
		physics.onLoadResources();
	}
	
}
