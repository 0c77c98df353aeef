/*
 * Timer callback set up by CollisionListener.launchTarget. It calls b(false) on the target, the
 * opposite of launchTarget's b(true), and passes its own timer event to scene.b.
 */
package com.garvanix.dexteritypuzzle;

final class ResumeCallback
implements org.anddev.andengine.c.b.c.a {
	final CollisionListener owner;
	private final TargetSprite target;

	ResumeCallback(CollisionListener listener, TargetSprite theTarget) {
		owner = listener;
		target = theTarget;
	}

	@Override
	public final void a(org.anddev.andengine.c.b.c.b pTimerEvent) {
		target.b(false);
		owner.physics.scene.b(pTimerEvent);
	}
}
