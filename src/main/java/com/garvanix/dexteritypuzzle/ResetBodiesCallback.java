/*
 * Timer callback that marks each ball outside the scene's width and height as ghost and expired.
 * It also releases any block whose occupant's body is awake.
 */
package com.garvanix.dexteritypuzzle;

final class ResetBodiesCallback
implements org.anddev.andengine.c.b.c.a {
	final DexterityPhysics physics;
	
	ResetBodiesCallback(DexterityPhysics physc) { 
		physics = physc;
	}

	@Override
	public final void a(org.anddev.andengine.c.b.c.b pTimerEvent) {
		for (int x = 0, count = physics.balls.length; x < count; x++) {
			if (physics.balls[x].isOutOfBounds(DexterityPhysics.sceneWidth, DexterityPhysics.sceneHeight)){
				physics.balls[x].ghost = true;
				physics.balls[x].expired = true;
			}
		}
		
		for (int x = 0, count = physics.blocks.length; x < count; x++) {
			if (physics.blocks[x].occupant != null) {
				// A block keeps a resting occupant. An awake one is released through
				// setOccupant(null).
				if (physics.blocks[x].occupant.body.isAwake()) {
					physics.blocks[x].setOccupant(null);
				}
			}
		}
	}
}
