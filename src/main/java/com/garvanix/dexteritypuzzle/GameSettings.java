package com.garvanix.dexteritypuzzle;

/**
 * Game-wide settings and state, shared as static fields. Arcade levels rewrite the tuning values
 * (DexterityArcadeGame); the start-up values of the device and session fields are set by GameActivity.
 */
final class GameSettings {
	/** Largest tilt (gravity component) at which a ball may settle in a circle. */
	static float accelerationFactor = 1.0f;
	/** Largest ball speed at which a ball may settle in a circle. */
	static float dampingFactor = 1.0f;
	/** Gain of a ball's turn toward its new velocity. */
	static float maxSpeed = 0.5f;
	/** Upper bound of frictionFactor's growth. */
	static float initialDamping = 2.0f;
	/** Maximum speed of the seekers. */
	static float frictionFactor = 0.5f;
	static float minSpeed;
	static float shakeThreshold;
	static float gravityFactor;
	static float bounceFactor;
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
	static String acraConfig = "";
}
