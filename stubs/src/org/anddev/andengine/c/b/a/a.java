// Stand-in for the 2D engine's CollisionHandler (obfuscated org.anddev.andengine): calls back while two shapes overlap.
package org.anddev.andengine.c.b.a;

import org.anddev.andengine.d.e.a_2;

public class a implements org.anddev.andengine.c.b.a_2 {
	private final b callback;
	private final a_2 check, target;

	public a(b callback, a_2 check, a_2 target) {
		this.callback = callback;
		this.check = check;
		this.target = target;
	}

	/** Calls the callback when the checked shape collides with the target. */
	@Override
	public void a(float secondsElapsed) {
		if (check.a(target))
			callback.a(check, target);
	}

	/** Nothing is kept between ticks. */
	@Override
	public void a() {
	}
}
