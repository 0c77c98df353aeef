package com.garvanix.dexteritypuzzle;

/**
 * One entry of the high score board, as the stats server sends it.
 */
final class HighScore {
	final String nickname;
	final int level;
	final String seconds;
	/** The device hash (GameSettings.deviceKey) of the player who sent the score. */
	final String checkHash;

	HighScore(String nickname, int levelachieved, String totalseconds, String checkhash) {
		this.nickname = nickname;
		level = levelachieved;
		seconds = totalseconds;
		checkHash = checkhash;
	}
}
