/*
 * Launches the activity that the package manager names as the app's launcher and waits until the
 * local stats server has recorded a game run. It then prints the text of every shown TextView in
 * the window's view tree, depth first, and the first run's parameters. Apart from the wait
 * succeeding, it checks nothing.
 */
package com.garvanix.dexteritypuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StatsServer;

/**
 * Starts the game app as the launcher would, with the stats server stand-in on localhost, and prints what
 * its screen shows: mvn -B test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		StatsServer server = StatsHost.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass fails fast if the launcher component is not an Activity, before Robolectric
		// tries to build it.
		Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		StatsHost.waitFor(() -> !server.gameRuns.isEmpty());
		print(menu.getWindow().getDecorView());
		System.out.println("The stats server got the game run " + server.gameRuns.get(0));
		server.stop();
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("[" + ((TextView) view).getText() + "]");
		// The loop condition tests for ViewGroup each time, so the loop never runs for a leaf
		// view.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
