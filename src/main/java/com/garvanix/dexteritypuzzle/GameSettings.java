package com.garvanix.dexteritypuzzle;

/**
 * Game-wide settings and state, shared as static fields. Arcade levels rewrite the tuning values
 * (DexterityArcadeGame); the start-up values of the device and session fields are set by GameActivity.
 */
final class GameSettings {
	/** Largest tilt (gravity component) at which a ball may settle in a circle. */
	static float maxSettleTilt = 1.0f;
	/** Largest ball speed at which a ball may settle in a circle. */
	static float maxSettleSpeed = 1.0f;
	/** Gain of a ball's turn toward its new velocity. */
	static float turnGain = 0.5f;
	static float seekerMaxSpeedCap = 2.0f;
	static float seekerMaxSpeed = 0.5f;
	/**
	 * A ball touching a circle: the pull toward its centre in the outer and the middle zone, and the
	 * size of the inner and the middle zone as a share of the circle's.
	 */
	static float outerZonePull;
	static float middleZonePull;
	static float innerZoneScale;
	static float middleZoneScale;
	static float decayFactor;
	static int ballCount;
	static int circleCount;
	static int seekerCount;
	static int lightBarZeroCount;
	static int lightBarOneCount;
	static int lightBarTwoCount;
	static int lives;
	static int gamesPlayed;
	static boolean invincible;
	static boolean frozen;
	static boolean heartsTextStale;
	static Object options;
	static String deviceId = "";
	static String deviceKey = "";
	static String sessionInfo = "";
	static int numberOfUses;
	static String deviceConfiguration = "";
}
