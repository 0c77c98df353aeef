/*
 * Timer callback that, while no end is recorded, sets ended and shows the level time. It also
 * shows the total time when timeOffset is positive and refreshes a stale hearts label. Ended is
 * cleared again unless every block holds a resting ball, and GameLoopHandler reads it to show the
 * win.
 */
package com.garvanix.dexteritypuzzle;

final class ScoreUpdateCallback
implements org.anddev.andengine.c.b.c.a {
	final DexterityPhysics physics;
	
	ScoreUpdateCallback(DexterityPhysics physc) {
		physics = physc;
	}

	@Override
	public final void a(org.anddev.andengine.c.b.c.b pTimerEvent) {
		if (!physics.ended) {
			physics.ended = true;
			physics.levelSeconds = physics.scene.b();
			physics.timeText = String.valueOf(physics.levelSeconds);
			// Keeps one decimal: 12.345 has its dot at index 2, so substring(0, 4) gives 12.3.
			physics.timeText = physics.timeText.substring(0, physics.timeText.indexOf(".") + 2);
				
			if (physics.timeOffset > 0) {
				physics.totalTimeText = String.valueOf(physics.timeOffset + physics.levelSeconds);
				physics.totalTimeText = physics.totalTimeText.substring(0, physics.totalTimeText.indexOf(".") + 2);
				// With a level time of 12.3 and a total of 40.8, the label reads 12.3 / 40.8.
				physics.timeText = physics.timeText + " / " + physics.totalTimeText;
			}
			
			physics.scoreText.a(physics.timeText);

			
			if (GameSettings.heartsTextStale) {
				GameSettings.heartsTextStale = false;
				physics.heartsText.a("\u2665 " + String.valueOf(GameSettings.lives));
			}
			
			// Any empty block, or one whose ball is awake, vetoes the end; an awake ball is also
			// released. With no blocks at all, ended stays true.
			for (int x = 0, count = physics.blocks.length; x < count; x++) {
				if (physics.blocks[x].occupant == null) {
					physics.ended = false;
				}
				else {
					if (physics.blocks[x].occupant.body.isAwake()) {
						physics.blocks[x].setOccupant(null);
						physics.ended = false;
					}
				}
			}
		}
	}
}
