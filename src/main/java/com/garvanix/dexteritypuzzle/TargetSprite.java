/*
 * Sprite on a b_2 base, built with a shared MutablePosition and a chain of objects added in order.
 * When the range is nonzero, a horizontal object is added that runs in a random direction.
 */
package com.garvanix.dexteritypuzzle;

import org.anddev.andengine.d.b.b_2;

public final class TargetSprite
extends b_2 {

	public MutablePosition position = null;

	public float lifetime = 0;

	/**
	 * lifetime keeps offset, and launchTarget falls back to it when given a non-positive offset.
	 */
	public TargetSprite(org.anddev.andengine.g.c.b.b textureRegion,
								float pX, float pHorizontalRange, int cycles, float offset, MutablePosition initialPosition) {
		super(initialPosition, pX, cycles, textureRegion);
		
		// The same object goes to super, so later position.a calls in launchTarget write into the
		// one the base was built with.
		position = initialPosition;
		
		a(new org.anddev.andengine.d.b.b.n());
		a(new org.anddev.andengine.d.b.b.a());
		
		c();
		
		a(new org.anddev.andengine.d.b.b.b(offset));
		
		// A zero range adds no l object. Otherwise a coin toss picks -range to range or range to
		// -range, so 5 gives -5 to 5 or 5 to -5.
		if (pHorizontalRange != 0) {
			if (org.anddev.andengine.h.d.a(0, 1) == 0) {			
				a(new org.anddev.andengine.d.b.b.l(-1 * pHorizontalRange, pHorizontalRange, offset));
			}
			else {
				a(new org.anddev.andengine.d.b.b.l(pHorizontalRange, -1 * pHorizontalRange, offset));
			}
		}
		a(new org.anddev.andengine.d.b.b.i(offset));
		b(false);
		lifetime = offset;
	}
	
	


}
