/*
 * Installs the ACRA crash reporter when the app process starts; the annotation sets crash reports
 * to be shown as a toast.
 */
package com.garvanix.dexteritypuzzle;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;

@org.acra.a.a(a = "YOUR_ACRA_FORM_KEY",
    c = ReportingInteractionMode.TOAST,
    m = R.string.crash_toast_text)
public class AcraExceptionReportApplication extends Application {

	@Override
	public void onCreate() {
		ACRA.init(this);
		super.onCreate();
	}
}
