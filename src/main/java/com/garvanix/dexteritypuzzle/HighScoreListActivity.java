package com.garvanix.dexteritypuzzle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The high score board, best first, with the player's own row highlighted and scrolled into view.
 */
public class HighScoreListActivity extends Activity {
	ScrollView scrollView;
	View highlightedRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.high_score_list);
		scrollView = findViewById(R.id.scroll);
		// The fetch blocks on the network, so it runs on a thread of its own.
		new Thread() {
			@Override
			public void run() {
				final HighScore[] scores = GameStats.fetchHighScores();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showScores(scores);
					}
				});
			}
		}.start();
	}

	void showScores(HighScore[] scores) {
		LinearLayout rows = findViewById(R.id.rows);
		// A partly parsed board ends at its first empty slot.
		for (int i = 0; i < scores.length && scores[i] != null; i++) {
			TextView row = new TextView(this);
			row.setText(getString(R.string.high_score_row, i + 1, scores[i].nickname, scores[i].level, scores[i].seconds));
			if (highlightedRow == null && scores[i].nickname.equals(GameStats.nickName)
					&& scores[i].checkHash.equals(GameSettings.deviceKey)) {
				row.setBackgroundColor(Color.YELLOW);
				row.setTextColor(Color.BLACK);
				highlightedRow = row;
			}
			rows.addView(row);
		}
		scrollView.post(new ScrollToSelfRunnable(this));
	}
}
