package com.garvanix.dexteritypuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import java.util.Date;
import java.util.UUID;

/**
 * The menu the launcher opens: Play starts the arcade game, High scores opens the board. Each start
 * sets up the device and session values the stats carry, and talks to the stats server.
 */
public class GameActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.high_scores).setOnClickListener(this);

		GameStats.context = getApplicationContext();
		GameSettings.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		GameSettings.deviceKey = GameStats.computeDeviceHash();
		GameSettings.sessionInfo = UUID.randomUUID().toString();
		GameSettings.deviceConfiguration = getResources().getConfiguration().toString();
		SharedPreferences usage = getSharedPreferences("DexterityGameUsage", MODE_PRIVATE);
		GameSettings.numberOfUses = usage.getInt("NumberOfUses", 0) + 1;
		usage.edit().putInt("NumberOfUses", GameSettings.numberOfUses).commit();

		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		GameStats.sendGameStart(new Date(), version);
		// The replay blocks on the network, so it runs on a thread of its own.
		new Thread() {
			@Override
			public void run() {
				GameStats.resendFailedRequests();
			}
		}.start();
		GameStats.requestLowestHighScore();
	}

	@Override
	public void onClick(View view) {
		startActivity(new Intent(this, view.getId() == R.id.play ? DexterityArcadeGame.class : HighScoreListActivity.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		new AlertDialog.Builder(this)
			.setMessage(R.string.quit_question)
			.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			})
			.setNegativeButton(R.string.cancel, new CancelClickListener(this))
			.show();
		return true;
	}
}
