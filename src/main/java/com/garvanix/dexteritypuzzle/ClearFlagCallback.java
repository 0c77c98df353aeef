package com.garvanix.dexteritypuzzle;

final class ClearFlagCallback
implements org.anddev.andengine.c.b.c.a {
	final DexterityPhysics physics;

	ClearFlagCallback(DexterityPhysics physc) {
		physics = physc;
	}
	
	/**
	 * Clearing frozen gives RotatingSprite back its full spin.
	 */
	@Override
	public final void a(org.anddev.andengine.c.b.c.b pTimerEvent) {
		GameSettings.frozen = false;
	}
}
