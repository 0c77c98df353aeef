package com.garvanix.dexteritypuzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.StatsServer;

/** Runs the stats server stand-in on localhost, on one port for the whole run, and points dexterity.statsUrl at it. */
final class StatsHost {
	static StatsServer start() throws IOException {
		String url = System.getProperty("dexterity.statsUrl");
		StatsServer server = new StatsServer(url == null ? 0 : URI.create(url).getPort());
		System.setProperty("dexterity.statsUrl", server.start());
		return server;
	}

	/** Runs the main looper, where the background threads post, until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
