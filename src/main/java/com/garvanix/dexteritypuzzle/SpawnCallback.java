package com.garvanix.dexteritypuzzle;

final class SpawnCallback
implements org.anddev.andengine.c.b.c.a {
	final DexterityPhysics physics;
	
	SpawnCallback(DexterityPhysics physc) {
		physics = physc;
	}

	@Override
	public final void a(org.anddev.andengine.c.b.c.b pTimerEvent) {
		// Once the first bonus item has appeared, only the other two are picked
		if (physics.extraLifeLaunched) {
			// A result other than 1 or 2 launches nothing.
			switch (org.anddev.andengine.h.d.a(1, 2)) {
			case 1:
				physics.bonusItems[1].launch();
				break;
			case 2:
				physics.bonusItems[2].launch();
				break;
			default:
				break;
			}
		} else {
			// The values 0, 3 and 4 pick slot 0 and set extraLifeLaunched; 1 and 2 pick slots
			// 1 and 2.
			switch (org.anddev.andengine.h.d.a(0, 4)) {
				case 0:
				case 3:
				case 4:
					physics.extraLifeLaunched = true;
					physics.bonusItems[0].launch();
					break;
				case 1:
					physics.bonusItems[1].launch();
					break;
				case 2:
					physics.bonusItems[2].launch();
					break;
				default:
					break;
			}
		}

	}
}
