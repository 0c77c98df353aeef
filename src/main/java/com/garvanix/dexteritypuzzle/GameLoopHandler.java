package com.garvanix.dexteritypuzzle;

import org.anddev.andengine.c.b.a_2;

final class GameLoopHandler
implements a_2 {
	final DexterityPhysics physics;
	
	GameLoopHandler(DexterityPhysics physc) {
		physics = physc;
	}
	
	@Override
	public final void a() {

	}

	/**
	 * Checks run in order on each update. Out of lives shows the loss; otherwise ended shows the
	 * win once and resets the flag. gameOver finishes.
	 */
	@Override
	public final void a(float secondsElapsed) {
		if (GameSettings.lives <= 0) {
			physics.heartsText.a("\u2665 0");
			physics.scene.b(this);
			physics.showGameLost();
		}
		else if (physics.ended) {
			physics.scene.b(this);
			physics.ended = false;
			
			physics.showGameWon();
		}
		
		if (DexterityPhysics.gameOver) {
			physics.finish();
		}

	}	
}
