// Stand-in for the 2D engine's Scene (obfuscated org.anddev.andengine): layers, update handlers, touch, level clock.
package org.anddev.andengine.d.d;

import android.view.MotionEvent;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.c.b.a_2;
import org.anddev.andengine.d.a.c;

public class b_2 {
	private final c[] layers;
	/** The update handlers, in order of registration. */
	public final ArrayList<a_2> handlers = new ArrayList<>();
	/** The touch areas. */
	public final ArrayList<e> touchAreas = new ArrayList<>();
	/** The background, or null. */
	public org.anddev.andengine.d.d.a.b background;
	private d touchListener;
	private boolean ignoreUpdate;
	private float seconds;

	public b_2(int layerCount) {
		layers = new c[layerCount];
		for (int n = 0; n < layerCount; n++)
			layers[n] = new c();
	}

	/** The top layer. */
	public c e() {
		return layers[layers.length - 1];
	}

	/** The bottom layer. */
	public c c() {
		return layers[0];
	}

	/** Stops (true) or resumes the scene's updates. */
	public void a(boolean ignore) {
		ignoreUpdate = ignore;
	}

	/** Registers an update handler. */
	public void a(a_2 handler) {
		handlers.add(handler);
	}

	/** Unregisters an update handler. */
	public void b(a_2 handler) {
		handlers.remove(handler);
	}

	/** Registers a touch area. */
	public void a(e area) {
		touchAreas.add(area);
	}

	/** Unregisters a touch area. */
	public void b(e area) {
		touchAreas.remove(area);
	}

	/** Sets the background. */
	public void a(org.anddev.andengine.d.d.a.b background) {
		this.background = background;
	}

	/** Seconds this scene has been updated. */
	public float b() {
		return seconds;
	}

	/** Sets (or clears, with null) the scene touch listener. */
	public void a(d listener) {
		touchListener = listener;
	}

	/** Clears the update handlers. */
	public void h() {
		handlers.clear();
	}

	/** Clears the touch areas. */
	public void g() {
		touchAreas.clear();
	}

	/** One tick: the clock, each handler still registered, then each entity of each layer. */
	public void onUpdate(float s) {
		if (ignoreUpdate)
			return;
		seconds += s;
		for (a_2 h : new ArrayList<>(handlers))
			if (handlers.contains(h))
				h.a(s);
		for (c layer : layers)
			for (org.anddev.andengine.d.a_2 entity : new ArrayList<>(layer.entities))
				if (!entity.isIgnoreUpdate())
					entity.a(s);
	}

	/** Draws each entity of each layer. */
	public void onDraw(GL10 gl, org.anddev.andengine.c.a.a_2 camera) {
		for (c layer : layers)
			for (org.anddev.andengine.d.a_2 entity : new ArrayList<>(layer.entities))
				entity.onDraw(gl, camera);
	}

	/** A touch goes to the scene touch listener when it goes down. */
	public boolean onTouch(MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_DOWN && touchListener != null && touchListener.d();
	}
}
