// Stand-in for the 2D engine's Engine (obfuscated org.anddev.andengine): a plain update loop on the main Looper, no OpenGL.
package org.anddev.andengine.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import java.util.ArrayList;
import org.anddev.andengine.d.d.b_2;

public abstract class a_2 {
	/** The options the engine was built with. */
	public final org.anddev.andengine.c.c.a_2 options;
	private final org.anddev.andengine.g.c.e textures = new org.anddev.andengine.g.c.e();
	private final org.anddev.andengine.g.b.d fonts = new org.anddev.andengine.g.b.d();
	private final ArrayList<Runnable> queue = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable loop = this::tick;
	private b_2 scene;
	private boolean running;
	private Vibrator vibrator;

	public a_2(org.anddev.andengine.c.c.a_2 options) {
		this.options = options;
	}

	/** Runs the runnable on the update thread at the start of the next tick. */
	public void a(Runnable r) {
		queue.add(r);
	}

	/** The texture manager. */
	public org.anddev.andengine.g.c.e g() {
		return textures;
	}

	/** The font manager. */
	public org.anddev.andengine.g.b.d h() {
		return fonts;
	}

	/** Is the update loop running. */
	public boolean a() {
		return running;
	}

	/** Vibrates for ms milliseconds once the vibrator is enabled. */
	public void b(long ms) {
		if (vibrator != null)
			vibrator.vibrate(ms);
	}

	/** Stops the update loop. */
	public void c() {
		running = false;
		handler.removeCallbacks(loop);
	}

	/** Sets the scene that is updated, drawn and touched. */
	public void a(b_2 s) {
		scene = s;
	}

	/** Drops the runnables still queued. */
	public void i() {
		queue.clear();
	}

	/** Starts the update loop. */
	public void b() {
		if (!running) {
			running = true;
			handler.removeCallbacks(loop);
			handler.postDelayed(loop, 1000 / 30);
		}
	}

	/** Gets the vibrator for b(ms); false when the device has none. */
	public boolean enableVibrator(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		return vibrator != null && vibrator.hasVibrator();
	}

	/** Hands a touch on the render view to the scene. */
	public boolean onTouch(MotionEvent event) {
		return running && scene != null && scene.onTouch(event);
	}

	/** Seconds that one tick advances. */
	protected abstract float step();

	/** One tick: queued runnables, then the scene's update, then its draw. */
	private void tick() {
		if (!running)
			return;
		float s = step();
		ArrayList<Runnable> run = new ArrayList<>(queue);
		queue.clear();
		for (Runnable r : run)
			r.run();
		if (running && scene != null) {
			scene.onUpdate(s);
			scene.onDraw(null, options.camera);
		}
		if (running) {
			handler.removeCallbacks(loop);
			handler.postDelayed(loop, 1000 / 30);
		}
	}
}
