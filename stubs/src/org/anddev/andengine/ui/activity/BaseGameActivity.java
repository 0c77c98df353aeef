// Stand-in for the 2D engine's BaseGameActivity (org.anddev.andengine, no OpenGL): builds the engine, loads the game on
// the first resume, runs and stops the engine with the activity, and wires the accelerometer and the vibrator.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class BaseGameActivity extends Activity {
	/** The engine that j() built. */
	public org.anddev.andengine.c.a_2 x;
	/** The render view. */
	public org.anddev.andengine.g.f.i y;
	private boolean loaded;
	/** The window lost its focus: the engine waits for it before it runs again. */
	private boolean focusLost;
	private SensorEventListener accelerometer;

	/** Builds the engine (onLoadEngine). */
	public abstract org.anddev.andengine.c.a_2 j();

	/** Loads the resources (onLoadResources). */
	public abstract void k();

	/** Builds the first scene (onLoadScene). */
	public abstract org.anddev.andengine.d.d.b_2 l();

	/** The scene is set on the engine (onLoadComplete). */
	public abstract void a();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x = j();
		f();
	}

	/** Sets the content view: the render view on the engine. */
	protected void f() {
		y = new org.anddev.andengine.g.f.i(this);
		y.a();
		y.a(x);
		setContentView(y, s());
	}

	/** On the first resume loads the game; then starts the engine, unless the window has lost its focus. */
	@Override
	protected void onResume() {
		super.onResume();
		if (!loaded) {
			loaded = true;
			k();
			x.a(l());
			a();
		}
		if (x.options.wakeLock != null)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (!focusLost)
			x.b();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		focusLost = !hasWindowFocus;
	}

	/** Stops the engine. */
	@Override
	protected void onPause() {
		super.onPause();
		x.c();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		u();
	}

	/** Layout params of the render view, from the engine's resolution policy. */
	protected ViewGroup.LayoutParams s() {
		return x.options.policy.layoutParams();
	}

	/** Enables the vibrator for the engine's b(ms). */
	protected boolean t() {
		return x.enableVibrator(this);
	}

	/** Stops the accelerometer input. */
	protected boolean u() {
		if (accelerometer == null)
			return false;
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerometer);
		accelerometer = null;
		return true;
	}

	/** Sends each accelerometer reading to the listener (replacing the listener before). */
	protected boolean a(final org.anddev.andengine.sensor.a.c listener) {
		u();
		SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				listener.a(new org.anddev.andengine.sensor.a.a(event.values, getWindowManager().getDefaultDisplay().getRotation()));
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		return sensors.registerListener(accelerometer, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
}
