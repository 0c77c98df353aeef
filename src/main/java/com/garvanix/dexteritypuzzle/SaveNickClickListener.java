/*
 * Save button handler on the high score screen. It stores the typed nickname in private
 * preferences, sends the score with the current date through GameStats.sendHighScore, then closes
 * this activity and opens the high score list.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Date;

final class SaveNickClickListener
implements View.OnClickListener {
	final HighScoreActivity activity;
	
	SaveNickClickListener(HighScoreActivity actv) {
		activity = actv;
	}
	
	@Override
	public final void onClick(View theView) {
		SharedPreferences appPreferences = activity.getSharedPreferences("DexterityHighScore", Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor;

		preferencesEditor = appPreferences.edit();
		preferencesEditor.putString("NickName", activity.nickNameField.getText().toString());
		// commit writes synchronously, so the nickname is stored before the score is sent.
		preferencesEditor.commit();
		
		GameStats.sendHighScore(new Date(), activity.nickNameField.getText().toString());
		
		// finish only schedules the close, so startActivity on the next line still runs from this
		// activity.
		activity.finish();
		activity.startActivity(new Intent(activity.currentActivity, HighScoreListActivity.class));
	}
	
}
