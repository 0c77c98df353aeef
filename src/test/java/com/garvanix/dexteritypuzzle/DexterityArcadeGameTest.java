/*
 * Drives DexterityArcadeGame under Robolectric. Each test builds the activity, seeds the engine's
 * random source, sends accelerometer readings through the shadow sensor manager, and advances the
 * paused main looper by a set number of milliseconds before it checks scene texts, sprites and
 * static GameSettings values. A local stats server runs around every test and collects the game's
 * reports. Helpers place Box2D bodies in units of 32 scene pixels.
 */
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import stubs.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class DexterityArcadeGameTest {
	private StatsServer server;
	private ActivityController<DexterityArcadeGame> controller;
	private DexterityArcadeGame game;

	@Before
	public void startServer() throws Exception {
		server = StatsHost.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void start() {
		controller = Robolectric.buildActivity(DexterityArcadeGame.class).setup();
		game = controller.get();
		// Seeding after setup makes the later random draws repeat from run to run; the circle's
		// position, drawn earlier, is then set by hand below.
		org.anddev.andengine.h.d.a = new Random(7);
		// A level reading keeps the ball from rolling while the first 100 ms run.
		tilt(0, 0);
		run(100);
		// The game draws the circle's place at random; it goes to the band's top left corner, where no test puts a ball
		game.blocks[0].A = 232;
		game.blocks[0].B = 120;
	}

	private static void run(int ms) {
		// idleFor moves the looper clock forward and runs every task that falls due within that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** An accelerometer reading whose gravity along the screen is (x, y), display rotation 0. */
	private void tilt(float x, float y) {
		// The first value is sent negated and the second as given, so tilt(5, -3) sends (-5, -3,
		// 9.8).
		shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {-x, y, 9.8f}).build());
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<>();
		// Gathers the text of each text entity in the scene's top layer, in scene order.
		for (a_2 entity : game.scene.e().entities)
			if (entity instanceof org.anddev.andengine.d.g.b)
				texts.add(((org.anddev.andengine.d.g.b) entity).getText());
		return texts;
	}

	/** Puts the body's centre at the scene point, still. */
	private static void put(PhysicsSprite sprite, float[] point) {
		// Scene pixels are divided by 32 to get body units, so (300, 200) becomes (9.375, 6.25);
		// rotation and velocity are set to zero.
		sprite.body.setTransform(new Vector2(point[0] / 32, point[1] / 32), 0);
		sprite.body.setLinearVelocity(new Vector2());
	}

	private void touch() {
		// A single down event is enough for the game to react; the 100 ms afterwards let the
		// posted handling run.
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
		start();
		ColorCircleSprite circle = game.blocks[0];
		Ball ball = game.balls[0];
		put(ball, circle.k());
		run(100);
		// Once a ball occupies the circle, the circle's texture switches to the red asset.
		assertEquals("gfx/circle38Red.png", circle.texture.asset);
		assertSame(ball, circle.occupant);
		assertFalse(ball.body.isAwake());
		assertEquals(circle.k()[0], ball.k()[0], 0.5f);
		assertEquals(circle.k()[1], ball.k()[1], 0.5f);
		run(200);
		assertTrue(texts().containsAll(List.of("won!", "click to continue")));
		// After a win the text cycles every 500 ms through won!!, won!!!, won and back to won!.
		for (String won : new String[] {"won!!", "won!!!", "won", "won!"}) {
			run(500);
			assertEquals(won, game.wonText.getText());
		}
		// The game-end report reaches the server on another thread, so the test polls for it.
		StatsHost.waitFor(() -> server.gameEnds.size() > 0);
		assertEquals("true", server.gameEnds.get(0).get("game_won"));
		touch();
		assertEquals(1, DexterityArcadeGame.levelIndex);
		// Level 1 takes the first row of the level table, which has four plain bars.
		assertEquals(4, GameSettings.lightBarTwoCount);
		assertNotNull(game.obstacles[2][0]);
		assertTrue(texts().contains("Level 1"));
		assertTrue(game.x.a());
	}

	/** The next level's placement, seeded so that it is the same on every run. */
	private void nextLevel(int seekers, int killingBars, int fastBars, int plainBars) {
		// Re-seeding before runOnEngine makes the rebuilt level's placement repeat across runs;
		// the counts set here are read during that rebuild.
		org.anddev.andengine.h.d.a = new Random(7);
		GameSettings.seekerCount = seekers;
		GameSettings.lightBarOneCount = killingBars;
		GameSettings.lightBarZeroCount = fastBars;
		GameSettings.lightBarTwoCount = plainBars;
		game.runOnEngine();
		run(100);
		tilt(0, 0);
	}

	private boolean inACorner(Ball ball) {
		float x = ball.k()[0], y = ball.k()[1];
		// True only near both an x edge and a y edge, within 40 px of each.
		return (x < 40 || x > DexterityPhysics.sceneWidth - 40) && (y < 40 || y > DexterityPhysics.sceneHeight - 40);
	}

	@Test
	public void hazardsTakeTheBallsLives() {
		start();
		// Contacts only cost lives while invincible is false; the test turns it back on further
		// down to check the seeker.
		GameSettings.invincible = false;
		// More killing bars than fit: placement leaves their row short, and contacts skip the empty slots.
		nextLevel(1, 7, 7, 7);
		// Seven killing bars were asked for, yet slot 6 stays empty because placement ran out of
		// room.
		assertNull(game.obstacles[DexterityPhysics.lightBarTypeOne][6]);
		Ball ball = game.balls[0];
		put(ball, game.obstacles[DexterityPhysics.spikeType][0].k());
		run(300);
		// The spike contact takes one of the five lives and sends the ball back to a corner.
		assertEquals(4, GameSettings.lives);
		assertTrue(texts().contains("\u2665 4"));
		assertTrue(inACorner(ball));
		put(ball, game.obstacles[DexterityPhysics.lightBarTypeOne][0].k());
		run(100);
		assertEquals(3, GameSettings.lives);
		assertTrue(inACorner(ball));
		float[] bar = game.obstacles[DexterityPhysics.lightBarTypeZero][0].k();
		// The ball starts 20 px before the fast bar in y and moves toward it at (0, 1); a speed
		// above 4 after 34 ms shows that the bar pushed it.
		ball.body.setTransform(new Vector2(bar[0] / 32, (bar[1] - 20) / 32), 0);
		ball.body.setLinearVelocity(new Vector2(0, 1));
		run(34);
		assertTrue(ball.body.getLinearVelocity().len() > 4);
		// A point outside the scene counts as falling out and costs a life once the second has
		// passed.
		put(ball, new float[] {-100, -100});
		run(1000);
		assertEquals(2, GameSettings.lives);
		assertTrue(inACorner(ball));
		// An invincible ball kills the seeker, which comes back where it started.
		GameSettings.invincible = true;
		Seeker seeker = (Seeker) game.obstacles[DexterityPhysics.spikeType][0];
		put(ball, seeker.k());
		run(100);
		assertEquals(2, GameSettings.lives);
		assertEquals(seeker.i, seeker.A, 1);
	}

	@Test
	public void powerUpsComeEveryFiveSecondsAndLastTenSeconds() {
		start();
		run(5000);
		int launched = 0;
		// Counts power-ups that have a body and whose horizontal extent lies strictly inside the
		// scene.
		for (Powerup item : game.bonusItems)
			if (item.body != null && item.A > 0 && item.A + item.n() < DexterityPhysics.sceneWidth)
				launched++;
		assertEquals(1, launched);
		Ball ball = game.balls[0];
		Powerup life = game.bonusItems[0], invincibility = game.bonusItems[1], freeze = game.bonusItems[2];
		life.launch();
		put(ball, life.k());
		run(200);
		assertEquals(6, GameSettings.lives);
		assertTrue(texts().contains("\u2665 6"));
		assertNull(life.body);
		// A collected power-up loses its body and is parked just beyond the scene's right edge.
		assertEquals(DexterityPhysics.sceneWidth + 10, life.A, 0);
		invincibility.launch();
		freeze.launch();
		put(ball, invincibility.k());
		run(100);
		put(ball, freeze.k());
		run(100);
		assertTrue(GameSettings.invincible && GameSettings.frozen);
		assertEquals("gfx/ball32Red.png", ball.A().e().asset);
		// Both effects last ten seconds, so after 10 more seconds both flags are off and the ball
		// is silver again.
		run(10000);
		assertFalse(GameSettings.invincible || GameSettings.frozen);
		assertEquals("gfx/ball32Silver.png", ball.A().e().asset);
	}

	/** The hearts text is checked where lives change (hazards, power-ups). */
	@Test
	public void theClockTextShowsTheLevelAndTheTotalSeconds() {
		start();
		run(1000);
		assertTrue(game.scoreText.getText().matches("1\\.\\d"));
		// A nonzero offset adds a total to the clock text: 20 plus the 1.x seconds played shows as
		// 21.x.
		game.timeOffset = 20;
		run(100);
		assertTrue(game.scoreText.getText().matches("1\\.\\d / 21\\.\\d"));
	}

	@Test
	public void losingFocusPausesAndAnyKeyButBackToggles() {
		start();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		controller.windowFocusChanged(false);
		assertTrue(texts().contains("paused"));
		assertFalse(game.x.a());
		// Losing focus unregisters the accelerometer listeners, and regaining focus registers them
		// again.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		controller.windowFocusChanged(true);
		assertFalse(texts().contains("paused"));
		assertTrue(game.x.a());
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		assertFalse(game.x.a());
		game.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		assertTrue(game.x.a());
		// Home: the activity pauses before its window loses focus; the engine starts again with the focus
		controller.pause().windowFocusChanged(false);
		assertFalse(game.x.a());
		controller.resume();
		assertFalse(game.x.a());
		controller.windowFocusChanged(true);
		assertTrue(game.x.a());
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void losingTheLastLifeOpensTheHighScoreEntry() {
		start();
		GameSettings.lives = 1;
		put(game.balls[0], new float[] {-100, -100});
		run(1000);
		assertTrue(texts().containsAll(List.of("lost", "click to continue", "\u2665 0")));
		touch();
		android.content.Intent entry = shadowOf(game).getNextStartedActivity();
		assertEquals(HighScoreActivity.class.getName(), entry.getComponent().getClassName());
		assertTrue(game.isFinishing());
		assertEquals(0, GameStats.currentLevel);
		String result = ((android.widget.TextView) Robolectric.buildActivity(HighScoreActivity.class, entry).setup().get()
				.findViewById(R.id.result)).getText().toString();
		// (?s) lets .* also match the lines that follow the first sentence.
		assertTrue(result, result.matches("(?s)You reached level 0 in 1\\.\\d seconds\\..*"));
	}

	private static String settings() {
		// Order: balls, circles, seekers, then bar counts of types zero, one and two, which is the
		// layout of the levels table.
		return GameSettings.ballCount + " " + GameSettings.circleCount + " " + GameSettings.seekerCount + " "
				+ GameSettings.lightBarZeroCount + " " + GameSettings.lightBarOneCount + " " + GameSettings.lightBarTwoCount;
	}

	@Test
	public void eachLevelOfTheTableSetsItsSettings() {
		start();
		String[] levels = {"1 1 0 0 0 4", "1 1 0 4 0 0", "1 1 0 0 4 0", "1 1 1 0 0 0", "2 2 1 1 1 1", "2 2 1 2 1 2",
				"2 2 1 2 1 3", "2 2 1 2 2 4", "2 2 1 3 2 5", "2 2 1 3 2 6", "2 2 2 3 2 6"};
		// Each showGameWon advances one level; the first 11 are compared with the table and later
		// ones are spot-checked, ending at level index 61.
		for (int level = 1; level <= 61; level++) {
			game.showGameWon();
			if (level <= levels.length)
				assertEquals(levels[level - 1], settings());
			if (level == 4)
				assertEquals(1f, GameSettings.seekerMaxSpeed, 0);
			if (level == 10) {
				assertEquals(0.96f, GameSettings.decayFactor, 1e-6);
				assertEquals(0.029f, GameSettings.outerZonePull, 1e-6);
				assertEquals(0.6f, GameSettings.seekerMaxSpeed, 1e-6);
			}
			if (level == 21)
				assertTrue(settings().startsWith("3 3 "));
			if (level == 41)
				assertTrue(settings().startsWith("4 4 "));
		}
		assertEquals(5, GameSettings.seekerCount);
		assertEquals(61, DexterityArcadeGame.levelIndex);
	}

	@Test
	public void aBallLosesSpeedOnlyAgainstGravity() {
		start();
		Ball ball = game.balls[0];
		// With decay 0.5 and gravity (5, -5), a velocity of (-2, -2) has x against gravity, which
		// is halved to -1, and y with it, kept at -2; (2, 2) becomes (2, 1). A decay of 1 leaves
		// every component as it is.
		GameSettings.decayFactor = 0.5f;
		DexterityPhysics.gravity.set(5, -5);
		ball.body.setLinearVelocity(new Vector2(-2, -2));
		ball.update(0);
		assertEquals("-1.0 -2.0", velocity(ball));
		ball.body.setLinearVelocity(new Vector2(2, 2));
		ball.update(0);
		assertEquals("2.0 1.0", velocity(ball));
		GameSettings.decayFactor = 1;
		ball.body.setLinearVelocity(new Vector2(-2, 2));
		ball.update(0);
		assertEquals("-2.0 2.0", velocity(ball));
	}

	private static String velocity(PhysicsSprite sprite) {
		return sprite.body.getLinearVelocity().x + " " + sprite.body.getLinearVelocity().y;
	}

	/** Puts the ball's sprite centre at the circle's centre plus the offset, moving at (1, 1). */
	private static Vector2 across(BallCollisionHandler zones, ColorCircleSprite circle, Ball ball, float offset) {
		ball.A = circle.k()[0] + offset - 16;
		ball.B = circle.k()[1] + offset - 16;
		ball.body.setLinearVelocity(new Vector2(1, 1));
		zones.a(circle, ball);
		return ball.body.getLinearVelocity();
	}

	@Test
	public void theCircleFreesTiltedBallsAndDrawsOthersIn() {
		start();
		BallCollisionHandler zones = new BallCollisionHandler(game);
		ColorCircleSprite circle = game.blocks[0];
		Ball ball = game.balls[0];
		circle.setOccupant(ball);
		// With the ball held in the circle and gravity (3, 0), a pass through the zones releases
		// it: occupant is cleared and its velocity is set to the gravity, (3, 0).
		DexterityPhysics.gravity.set(3, 0);
		across(zones, circle, ball, 5);
		assertEquals("3.0 0.0", velocity(ball));
		assertNull(circle.occupant);
		assertFalse(ball.hit);
		DexterityPhysics.gravity.set(0, 0);
		// The middle zone (within 0.6 of the circle's size) pulls by 0.1 of the speed, the outer one by 0.03.
		assertEquals(1.1f, across(zones, circle, ball, -15).x, 1e-6);
		assertEquals(0.9f, across(zones, circle, ball, 15).y, 1e-6);
		assertEquals(1.03f, across(zones, circle, ball, -30).y, 1e-6);
		assertFalse(ball.hit);
	}

	@Test
	public void seekersChaseWithinTheirSpeedFleeInvincibleBallsAndStopFrozen() {
		start();
		Ball ball = game.balls[0];
		ball.A = ball.B = 0;
		// The seeker starts at (300, 200) with the ball at the origin; the last argument sets its
		// speed cap.
		Seeker seeker = new Seeker("gfx/ball_spike_0_64px.png", 300, 200, game, game.x, game.scene.e(), game.physicsWorld, game.balls, -2);
		GameSettings.invincible = GameSettings.frozen = false;
		seeker.body.setLinearVelocity(new Vector2(10, -10));
		seeker.update(0);
		// The chase is capped at 2 per axis, so (10, -10) becomes (-2, -2) toward the ball at the
		// origin.
		assertEquals("-2.0 -2.0", velocity(seeker));
		GameSettings.invincible = true;
		seeker.update(0);
		// Against an invincible ball the seeker turns away, so x becomes positive.
		assertEquals(2.2f, seeker.body.getLinearVelocity().x, 1e-6);
		GameSettings.frozen = true;
		seeker.update(0);
		assertEquals(0, seeker.body.getLinearVelocity().len(), 0);
	}

	@Test
	public void theAdBannerPlaceIsPinnedOverTheTopOfTheGameView() {
		start();
		android.view.ViewGroup root = (android.view.ViewGroup) game.y.getParent();
		android.widget.LinearLayout ads = (android.widget.LinearLayout) root.getChildAt(1);
		// The game view is the root's first child and the ad layout its second, laid over it at
		// top 0.
		assertSame(game.y, root.getChildAt(0));
		assertTrue(ads.getChildAt(0) instanceof com.adwhirl.AdWhirlLayout);
		assertEquals(0, ads.getTop());
	}

	@Test
	public void backLeavesTheGame() {
		start();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	@Test
	public void aCrashShowsTheReportToast() {
		// No activity is started here; the test calls whatever default handler the app installed
		// and expects it to post the crash toast.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
		assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.crash_toast_text),
				org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
