/*
 * A circle sprite whose texture region is first loaded from its Green image and reloaded from the
 * Red or Green image as a Ball enters or leaves it. setOccupant keeps that Ball's hit flag in step
 * with the picture.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Context;

import org.anddev.andengine.g.c.a_2;

public final class ColorCircleSprite
extends org.anddev.andengine.d.f.b {

	int colorIndex = 0;

	Ball occupant;

	a_2 texture;
	
	Context context;

	public ColorCircleSprite(final int pColorIndex, final float pX,
									final float pY,
									Context context,
									a_2 texture) {
		super(pX, pY, org.anddev.andengine.g.c.b.c.a(texture, context, "gfx/circle" + pColorIndex + "Green.png"));
		this.colorIndex = pColorIndex;
		this.texture = texture;
		this.context = context;
	}

	public final void setOccupant(Ball newOccupant) {
		// Only a change of occupant does anything, so setting the same ball, or null twice, is a
		// no-op.
		if (occupant != newOccupant) {
			if (newOccupant != null) {
				newOccupant.hit = true;
				org.anddev.andengine.g.c.b.c.a(texture, context, "gfx/circle" + colorIndex + "Red.png");				
			} else {
				// Reached only with a non-null occupant, since it must differ from the null
				// newOccupant.
				occupant.hit = false;
				org.anddev.andengine.g.c.b.c.a(texture, context, "gfx/circle" + colorIndex + "Green.png");				
			}
			occupant = newOccupant;
		}
	}

}
