/*
 * Position holder: the two-float a stores x and y in a and b, and the array a copies them out in
 * that order.
 */
package com.garvanix.dexteritypuzzle;

public final class MutablePosition
extends org.anddev.andengine.d.b.a.a {
	
	public MutablePosition() {
		super();
	}
	
	@Override
	public final void a(float [] pPositionOut) {
		pPositionOut[0] = a;
		pPositionOut[1] = b;
	}

	@Override
	public final void a(float pX, float pY) {
		a = pX;
		b = pY;
	}
}
