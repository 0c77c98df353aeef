/*
 * Timer callback that rewrites wonText on each tick, adding one exclamation mark after wonMessage
 * until three are shown, then dropping back to the bare message.
 */
package com.garvanix.dexteritypuzzle;

final class LoadingTextCallback
implements org.anddev.andengine.c.b.c.a {
	String baseText;
	String currentText;
	final DexterityPhysics physics;
	int maxLength;
	
	LoadingTextCallback(DexterityPhysics physc) {
		physics = physc;
		
		String tempMax = physics.wonMessage + "!!!";
		maxLength = tempMax.length();
		baseText = physics.wonMessage;
		currentText = physics.wonMessage + "!";
	}

	@Override
	public final void a(org.anddev.andengine.c.b.c.b pTimerEvent) {
		// Starting from one mark, ticks show two, three, none, one, two and so on.
		if (currentText.length() >= maxLength) {
			currentText = baseText;
			physics.wonText.a(currentText);
		}
		else {
			currentText = currentText + "!";
			physics.wonText.a(currentText);
		}
	}
}
