/*
 * Tests the menu, the high score entry and list activities, and GameStats' reporting against a
 * local stats server that is started and stopped around each test. Launching the menu sends a game
 * run, so helpers count runs before and poll after. Failed requests wait in the preferences file
 * DexterityGameCommsStack under failedStack, as a JSON array of parameter arrays, and a later
 * start or resendFailedRequests replays them.
 */
package com.garvanix.dexteritypuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private StatsServer server;
	/**
	 * The queue of failed requests lives here, so tests can read and seed it directly.
	 */
	private final SharedPreferences stack = RuntimeEnvironment.getApplication().getSharedPreferences("DexterityGameCommsStack", 0);

	@Before
	public void startServer() throws Exception {
		server = StatsHost.start();
		// Cleared so that each test sees only a lowest score fetched from its own server contents.
		GameStats.lowestHighScore = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private GameActivity launchMenu() throws Exception {
		// The count is taken before launch so that the wait only accepts a run sent by this
		// launch.
		int runs = server.gameRuns.size();
		GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
		StatsHost.waitFor(() -> server.gameRuns.size() > runs);
		return menu;
	}

	private void addScore(String nick, String level, String seconds) {
		server.highScores.add(Map.of("nick_name", nick, "level", level, "total_seconds", seconds, "user_uid", "other"));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void playStartsTheGameAndHighScoresOpensTheList() throws Exception {
		GameActivity menu = launchMenu();
		menu.findViewById(R.id.play).performClick();
		assertEquals(DexterityArcadeGame.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.high_scores).performClick();
		assertEquals(HighScoreListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startUpSendsTheGameRunAndFetchesTheLowestScore() throws Exception {
		addScore("ann", "5", "10.0");
		addScore("bob", "2", "30.5");
		launchMenu();
		Map<String, String> run = server.gameRuns.get(0);
		assertEquals("1", run.get("number_of_uses"));
		assertEquals("1.0", run.get("game_version"));
		assertEquals(GameSettings.deviceKey, run.get("uid"));
		assertEquals(GameSettings.sessionInfo, run.get("session_uid"));
		StatsHost.waitFor(() -> GameStats.lowestHighScore != null);
		// bob at level 2 ranks below ann at level 5, so bob is the lowest score.
		assertEquals("bob", GameStats.lowestHighScore.nickname);
	}

	@Test
	public void aLostGamesScoreIsSavedUnderTheNicknameAndShownHighlightedInTheList() throws Exception {
		// Builds 60 scores: 30 at level 9 and 30 at level 1, so a level-4 entry ranks 31st.
		for (int i = 10; i < 40; i++) {
			addScore("best" + i, "9", i + ".0");
			addScore("last" + i, "1", i + ".0");
		}
		GameStats.currentLevel = 4;
		GameStats.totalSeconds = "42.5";
		GameStats.lowestHighScore = new HighScore("last39", 1, "39.0", "other");
		HighScoreActivity entry = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
		assertEquals("You reached level 4 in 42.5 seconds.\nLowest high score: last39, level 1, 39.0 seconds.", text(entry.findViewById(R.id.result)));
		entry.nickNameField.setText("Zoé B&C");
		entry.findViewById(R.id.save).performClick();
		assertEquals("Zoé B&C", entry.getSharedPreferences("DexterityHighScore", 0).getString("NickName", null));
		assertTrue(entry.isFinishing());

		Intent next = shadowOf(entry).getNextStartedActivity();
		HighScoreListActivity list = Robolectric.buildActivity(HighScoreListActivity.class, next).setup().get();
		StatsHost.waitFor(() -> list.highlightedRow != null);
		assertEquals("31. Zoé B&C, level 4, 42.5 seconds", text(list.highlightedRow));
		StatsHost.waitFor(() -> list.scrollView.getScrollY() > 0);
		// The list scrolls so that the highlighted row sits two row heights below the top.
		assertEquals(list.highlightedRow.getTop() - 2 * list.highlightedRow.getHeight(), list.scrollView.getScrollY());
	}

	@Test
	public void theListShowsTheBoardBestFirst() throws Exception {
		addScore("cy", "2", "9.5");
		addScore("al", "3", "20.0");
		// Order is level descending, then seconds ascending: al at level 3 comes first, and bo at
		// 8.0 before cy at 9.5.
		addScore("bo", "2", "8.0");
		HighScoreListActivity list = Robolectric.buildActivity(HighScoreListActivity.class).setup().get();
		LinearLayout rows = list.findViewById(R.id.rows);
		StatsHost.waitFor(() -> rows.getChildCount() == 3);
		assertEquals("1. al, level 3, 20.0 seconds", text(rows.getChildAt(0)));
		assertEquals("2. bo, level 2, 8.0 seconds", text(rows.getChildAt(1)));
		assertEquals("3. cy, level 2, 9.5 seconds", text(rows.getChildAt(2)));
		assertNull(list.highlightedRow);
	}

	@Test
	public void withTheServerDownTheGameRunIsQueuedAndTheNextStartReplaysIt() throws Exception {
		server.stop();
		Robolectric.buildActivity(GameActivity.class).setup();
		StatsHost.waitFor(() -> stack.getString("failedStack", "").contains("game_run=1"));
		server = StatsHost.start();
		launchMenu();
		// Both the replayed run and the new one arrive and the queue is emptied, so the two runs
		// report uses 1 and 2.
		StatsHost.waitFor(() -> server.gameRuns.size() == 2 && stack.getString("failedStack", null).isEmpty());
		Set<String> uses = new HashSet<>();
		for (Map<String, String> run : server.gameRuns)
			uses.add(run.get("number_of_uses"));
		assertEquals(Set.of("1", "2"), uses);
	}

	@Test
	public void backAsksToQuitWhereCancelKeepsTheMenuAndQuitFinishesIt() throws Exception {
		GameActivity menu = launchMenu();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theReplayKeepsWhatFailsOnTheNetworkAndDropsWhatCannotBeRebuilt() throws Exception {
		GameStats.context = RuntimeEnvironment.getApplication();
		// Of five entries, only the two arrays of name=value strings can be rebuilt; the plain
		// string, the empty array and the name with a space are dropped.
		stack.edit().putString("failedStack", "[[\"game_run=1\",\"session_uid=a b\"],\"no array\",[],[\"bad name=1\"],[\"game_run=2\"]]").commit();
		server.stop();
		GameStats.resendFailedRequests();
		assertEquals("[[\"game_run=1\",\"session_uid=a b\"],[\"game_run=2\"]]", stack.getString("failedStack", null));
		server = StatsHost.start();
		GameStats.resendFailedRequests();
		// Once the replay succeeds, the queue becomes the empty string and the stored session_uid
		// arrives as a b.
		assertEquals("", stack.getString("failedStack", null));
		assertEquals("a b", server.gameRuns.get(0).get("session_uid"));
		assertEquals("2", server.gameRuns.get(1).get("game_run"));
	}

	@Test
	public void anEmptyOrUnreachableBoardShowsNoRowsAndNoLowestScore() throws Exception {
		// A server with no scores yields an empty array, and an unreachable one does the same
		// further down.
		HighScore[] board = GameStats.fetchHighScores();
		assertEquals(0, board.length);
		HighScoreListActivity list = Robolectric.buildActivity(HighScoreListActivity.class).setup().get();
		list.showScores(board);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ((LinearLayout) list.findViewById(R.id.rows)).getChildCount());
		assertEquals(0, list.scrollView.getScrollY());
		server.stop();
		assertEquals(0, GameStats.fetchHighScores().length);

		GameStats.currentLevel = 2;
		GameStats.totalSeconds = "7.0";
		RuntimeEnvironment.getApplication().getSharedPreferences("DexterityHighScore", 0).edit().putString("NickName", "Zoe").commit();
		HighScoreActivity entry = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
		// With no lowest score known, the result text stops after the first sentence.
		assertEquals("You reached level 2 in 7.0 seconds.", text(entry.findViewById(R.id.result)));
		assertEquals("Zoe", entry.nickNameField.getText().toString());
	}

	@Test
	public void theDeviceHashIsAStable32DigitHexThatFollowsTheDeviceId() {
		Set<String> hashes = new HashSet<>();
		for (int i = 0; i < 20; i++) {
			GameSettings.deviceId = "id" + i;
			String hash = GameStats.computeDeviceHash();
			// 32 uppercase hex digits; repeated calls agree, and the 20 ids give 20 different
			// hashes.
			assertTrue(hash, hash.matches("[0-9A-F]{32}"));
			assertEquals(hash, GameStats.computeDeviceHash());
			hashes.add(hash);
		}
		assertEquals(20, hashes.size());
	}
}
