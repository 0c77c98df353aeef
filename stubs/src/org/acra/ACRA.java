// Stand-in for the ACRA crash reporter: on an uncaught exception shows the configured toast, then hands on; sends no report.
package org.acra;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

public final class ACRA {
	private ACRA() {
	}

	/** Reads the application's configuration annotation and catches uncaught exceptions. */
	public static void init(final Application app) {
		final org.acra.a.a config = app.getClass().getAnnotation(org.acra.a.a.class);
		if (config == null)
			return;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
			if (config.c() == ReportingInteractionMode.TOAST) {
				if (Looper.myLooper() == null)
					Looper.prepare();
				Toast.makeText(app, config.m(), Toast.LENGTH_LONG).show();
			}
			if (previous != null)
				previous.uncaughtException(thread, error);
		});
	}
}
