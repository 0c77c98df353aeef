/*
 * Callback object bound to one Ball; its a(...) callback clears that ball's inContact flag.
 */
package com.garvanix.dexteritypuzzle;

final class BallContactListener implements org.anddev.andengine.c.b.c.a {

	final Ball ball;
	
	BallContactListener(final Ball ball) {
		this.ball = ball;
	}
	
	@Override
	public final void a(org.anddev.andengine.c.b.c.b listener) {
		ball.inContact = false;

	}

}
