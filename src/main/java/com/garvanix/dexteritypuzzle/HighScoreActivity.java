package com.garvanix.dexteritypuzzle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shown when a game is lost: the level reached and the time, the lowest score on the board when it is
 * known, and the nickname to save the score under.
 */
public class HighScoreActivity extends Activity {
	EditText nickNameField;
	Context currentActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.high_score);
		currentActivity = this;
		String result = getString(R.string.high_score_result, GameStats.currentLevel, GameStats.totalSeconds);
		HighScore lowest = GameStats.lowestHighScore;
		if (lowest != null)
			result += "\n" + getString(R.string.high_score_lowest, lowest.nickname, lowest.level, lowest.seconds);
		((TextView) findViewById(R.id.result)).setText(result);
		nickNameField = findViewById(R.id.nick_name);
		nickNameField.setText(getSharedPreferences("DexterityHighScore", MODE_PRIVATE).getString("NickName", ""));
		findViewById(R.id.save).setOnClickListener(new SaveNickClickListener(this));
	}
}
