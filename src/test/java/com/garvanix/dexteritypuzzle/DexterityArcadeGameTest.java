package com.garvanix.dexteritypuzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.math.Vector2;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.anddev.andengine.d.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import stubs.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class DexterityArcadeGameTest {
	private DexterityArcadeGame game;

	private void start() {
		game = Robolectric.buildActivity(DexterityArcadeGame.class).setup().get();
		org.anddev.andengine.h.d.a = new Random(7);
		tilt(0, 0);
		run(100);
	}

	private static void run(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** An accelerometer reading whose gravity along the screen is (x, y), display rotation 0. */
	private void tilt(float x, float y) {
		shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {-x, y, 9.8f}).build());
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (a_2 entity : game.scene.e().entities)
			if (entity instanceof org.anddev.andengine.d.g.b)
				texts.add(((org.anddev.andengine.d.g.b) entity).getText());
		return texts;
	}

	/** Puts the body's centre at the scene point, still. */
	private static void put(PhysicsSprite sprite, float[] point) {
		sprite.body.setTransform(new Vector2(point[0] / 32, point[1] / 32), 0);
		sprite.body.setLinearVelocity(new Vector2());
	}

	private void touch() {
		game.y.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		run(100);
	}

	@Test
	public void gameStartsAtLevelZero() {
		start();
		assertTrue(texts().containsAll(List.of("Level 0", "\u2665 5")));
		assertTrue(game.scoreText.getText().matches("0\\.\\d"));
		assertEquals(1, game.blocks.length);
		assertTrue(game.scene.e().entities.containsAll(List.of(game.blocks[0], game.balls[0])));
		assertTrue(game.x.a());
	}

	@Test
	public void tiltRollsTheBallsTheWayOfTheTilt() {
		start();
		put(game.balls[0], new float[] {300, 200});
		tilt(5, -3);
		run(500);
		assertTrue(game.balls[0].k()[0] > 310);
		assertTrue(game.balls[0].k()[1] < 195);
	}

	@Test
	public void aBallParkedInEveryCircleWinsTheLevel() throws Exception {
		StatsServer server = StatsHost.start();
		start();
		ColorCircleSprite circle = game.blocks[0];
		Ball ball = game.balls[0];
		put(ball, circle.k());
		run(100);
		assertEquals("gfx/circle38Red.png", circle.texture.asset);
		assertSame(ball, circle.occupant);
		assertFalse(ball.body.isAwake());
		assertEquals(circle.k()[0], ball.k()[0], 0.5f);
		assertEquals(circle.k()[1], ball.k()[1], 0.5f);
		run(200);
		assertTrue(texts().containsAll(List.of("won!", "click to continue")));
		StatsHost.waitFor(() -> server.gameEnds.size() > 0);
		assertEquals("true", server.gameEnds.get(0).get("game_won"));
		server.stop();
		touch();
		assertEquals(1, DexterityArcadeGame.levelIndex);
		assertEquals(4, GameSettings.lastLevel);
		assertTrue(texts().contains("Level 1"));
		assertTrue(game.x.a());
	}

	/** The next level's placement, seeded so that it is the same on every run. */
	private void nextLevel(int seekers, int killingBars, int fastBars, int plainBars) {
		org.anddev.andengine.h.d.a = new Random(7);
		GameSettings.highestLevel = seekers;
		GameSettings.comboCount = killingBars;
		GameSettings.streakCount = fastBars;
		GameSettings.lastLevel = plainBars;
		game.runOnEngine();
		run(100);
		tilt(0, 0);
	}

	private boolean inACorner(Ball ball) {
		float x = ball.k()[0], y = ball.k()[1];
		return (x < 40 || x > DexterityPhysics.sceneWidth - 40) && (y < 40 || y > DexterityPhysics.sceneHeight - 40);
	}

	@Test
	public void hazardsTakeTheBallsLives() {
		start();
		GameSettings.vibrationEnabled = false;
		// More killing bars than fit: placement leaves their row short, and contacts skip the empty slots.
		nextLevel(1, 7, 7, 7);
		assertNull(game.typedBalls[DexterityPhysics.lightBarTypeOne][6]);
		Ball ball = game.balls[0];
		put(ball, game.typedBalls[DexterityPhysics.spikeType][0].k());
		run(300);
		assertEquals(4, GameSettings.maxLives);
		assertTrue(texts().contains("\u2665 4"));
		assertTrue(inACorner(ball));
		put(ball, game.typedBalls[DexterityPhysics.lightBarTypeOne][0].k());
		run(100);
		assertEquals(3, GameSettings.maxLives);
		assertTrue(inACorner(ball));
		float[] bar = game.typedBalls[DexterityPhysics.lightBarTypeZero][0].k();
		ball.body.setTransform(new Vector2(bar[0] / 32, (bar[1] - 20) / 32), 0);
		ball.body.setLinearVelocity(new Vector2(0, 1));
		run(34);
		assertTrue(ball.body.getLinearVelocity().len() > 4);
		put(ball, new float[] {-100, -100});
		run(1000);
		assertEquals(2, GameSettings.maxLives);
		assertTrue(inACorner(ball));
		// An invincible ball kills the seeker, which comes back where it started.
		GameSettings.vibrationEnabled = true;
		Seeker seeker = (Seeker) game.typedBalls[DexterityPhysics.spikeType][0];
		put(ball, seeker.k());
		run(100);
		assertEquals(2, GameSettings.maxLives);
		assertEquals(seeker.i, seeker.A, 1);
	}
}
