// Stand-in for the 2D engine's TimerHandler (obfuscated org.anddev.andengine): calls back once its seconds have passed.
package org.anddev.andengine.c.b.c;

public class b implements org.anddev.andengine.c.b.a_2 {
	private float seconds, elapsed;
	private final boolean autoReset;
	private boolean fired;
	private final a callback;

	public b(float seconds, boolean autoReset, a callback) {
		this.seconds = seconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	/** A one-shot timer. */
	public b(float seconds, a callback) {
		this(seconds, false, callback);
	}

	/** Counts the time and fires; an auto-reset timer starts counting again. */
	@Override
	public void a(float secondsElapsed) {
		if (fired)
			return;
		elapsed += secondsElapsed;
		if (elapsed >= seconds) {
			if (autoReset)
				elapsed -= seconds;
			else
				fired = true;
			callback.a(this);
		}
	}

	/** Restarts the count. */
	@Override
	public void a() {
		elapsed = 0;
		fired = false;
	}

	/** Sets the seconds to wait. */
	public void b(float seconds) {
		this.seconds = seconds;
	}
}
