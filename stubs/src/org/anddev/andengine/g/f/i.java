// Stand-in for the 2D engine's RenderSurfaceView (obfuscated org.anddev.andengine): a plain View, no GL; touches go to the engine.
package org.anddev.andengine.g.f;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class i extends View {
	private org.anddev.andengine.c.a_2 engine;

	public i(Context context) {
		super(context);
	}

	/** Sets the view up for input. */
	public void a() {
		setFocusableInTouchMode(true);
	}

	/** Sets the engine that renders into this view and takes its touches. */
	public void a(org.anddev.andengine.c.a_2 engine) {
		this.engine = engine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return engine != null && engine.onTouch(event) || super.onTouchEvent(event);
	}
}
