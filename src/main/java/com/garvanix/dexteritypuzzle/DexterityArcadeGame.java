/*
 * Runs the arcade mode, where each won level makes the next one harder by changing the static
 * GameSettings. startGame resets those settings to level-0 values and shows the first level label.
 * showGameWon reports the result, advances levelIndex and adjusts the settings, while showGameLost
 * only reports. Both record the outcome in levelCompleted and pass this object to the scene; d()
 * then either goes on to the next level or stores the score and opens the high-score screen. f()
 * builds the screen, with the game view centered and an AdWhirl banner across the top.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.g.c.a_2;

/**
 * Arcade mode: a series of levels that get harder as they are completed.
 */
public class DexterityArcadeGame extends DexterityPhysics implements AdWhirlLayout.AdWhirlInterface,
        org.anddev.andengine.d.d.d {

    /**
     * Built in startGame on a fresh 512 by 512 texture, and showLevelLabel uses it, so a label can
     * only be made after startGame has run.
     */
    private org.anddev.andengine.g.b.f levelFont;
    private org.anddev.andengine.d.g.b levelText;
    /**
     * True after a win and false after a loss; d() reads it to choose between going on and ending
     * the game.
     */
    private boolean levelCompleted;
    /**
     * Zero-based index of the level being played. It is static, so it outlives this activity
     * instance, and only startGame resets it.
     */
    public static int levelIndex = 0;

    private String pendingLevelText = null;

    /** AdWhirl related code */
    private RelativeLayout rootLayout = null;

    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        // Any key other than a back press calls refreshPause and is consumed by returning true;
        // only a back press gets the default handling.
        boolean returnValue = true;
        if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            returnValue = super.onKeyDown(KeyEvent.KEYCODE_BACK, pEvent);
        } else {
            refreshPause();
        }
        return returnValue;
    }

    /**
     * Start of game.
     */
    @Override
    public final void startGame() {
        super.startGame();

        // Game is starting from level zero
        levelIndex = 0;

        // Reset the game settings
        timeOffset = 0.0f;
        // GameSettings is static and showGameWon changes it level by level, so these assignments
        // keep a new game from inheriting the previous game's difficulty.
        GameSettings.gamesPlayed++;
        GameSettings.lives = 5;
        GameSettings.outerZonePull = 0.03f;
        GameSettings.middleZonePull = 0.1f;
        GameSettings.innerZoneScale = 0.3f;
        GameSettings.middleZoneScale = 0.6f;
        GameSettings.ballCount = 1;
        GameSettings.circleCount = 1;
        GameSettings.decayFactor = 0.95f;
        GameSettings.lightBarZeroCount = 0;
        GameSettings.lightBarTwoCount = 0;
        GameSettings.lightBarOneCount = 0;
        GameSettings.seekerCount = 0;

        a_2 texture = new a_2(512, 512, org.anddev.andengine.g.c.f.f);
        x.g().a(new a_2[] {
            texture
        });

        // build the font that is used to show the level number
        levelFont = new org.anddev.andengine.g.b.f(texture, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD), 80.0f, 5.0f);
        x.h().a(
                new org.anddev.andengine.g.b.a[] {
                    levelFont
                });
        this.setupGame();

        // Show the level number.
        this.showLevelLabel(levelIndex);
        pendingLevelText = getString(com.garvanix.dexteritypuzzle.R.string.game_level_0) ;
        pendingLevelText = null;
    }

    @Override
    protected final void showGameWon() {
        super.showGameWon();
        // The report is sent before levelIndex is incremented, so the statistics name the level
        // that was just won.
        GameStats.sendGameEnd(new Date(), levelIndex, true, levelSeconds, timeOffset);
        levelIndex++;
        // Levels 1 to 5 are set up one by one. Levels 11, 21, 31, 41, 51 and 61 add balls, circles
        // or seekers and skip the gradual increases of the default branch for that level.
        switch (levelIndex) {
            case 1:
                GameSettings.lightBarTwoCount = 4;
                pendingLevelText = getString(com.garvanix.dexteritypuzzle.R.string.game_level_1) ;
                break;
            case 2:
                GameSettings.lightBarTwoCount = 0;
                GameSettings.lightBarZeroCount = 4;
                pendingLevelText = getString(com.garvanix.dexteritypuzzle.R.string.game_level_2) ;
                break;
            case 3:
                GameSettings.lightBarTwoCount = 0;
                GameSettings.lightBarOneCount = 4;
                GameSettings.lightBarZeroCount = 0;
                pendingLevelText = getString(com.garvanix.dexteritypuzzle.R.string.game_level_3) ;
                break;
            case 4:
                GameSettings.lightBarTwoCount = 0;
                GameSettings.lightBarOneCount = 0;
                GameSettings.lightBarZeroCount = 0;
                GameSettings.seekerCount = 1;
                GameSettings.seekerMaxSpeed = 1.0f;
                pendingLevelText = getString(com.garvanix.dexteritypuzzle.R.string.game_level_4) ;
                break;
            case 5:
                // Level 5 combines the earlier elements: two balls and two circles, one bar of
                // each kind and one seeker at half the level-4 speed.
                GameSettings.ballCount = 2;
                GameSettings.circleCount = 2;
                GameSettings.lightBarTwoCount = 1;
                GameSettings.lightBarOneCount = 1;
                GameSettings.lightBarZeroCount = 1;
                GameSettings.seekerCount = 1;
                GameSettings.seekerMaxSpeed = 0.5f;
                pendingLevelText = getString(com.garvanix.dexteritypuzzle.R.string.game_level_5) ;
                break;
            case 11:
                GameSettings.seekerCount = 2;
                GameSettings.seekerMaxSpeed = 0.5f;
                break;
            case 21:
                GameSettings.ballCount = 3;
                GameSettings.circleCount = 3;
                break;
            case 31:
                GameSettings.seekerCount = 3;
                break;
            case 41:
                GameSettings.ballCount = 4;
                GameSettings.circleCount = 4;
                break;
            case 51:
                GameSettings.seekerCount = 4;
                break;
            case 61:
                GameSettings.seekerCount = 5;
                break;
            default:
                // Other levels raise the difficulty step by step
                if (GameSettings.lightBarTwoCount < 7) {
                    // Worked example: after level 5 all three bar counts are 1. Level 6 raises bar
                    // two to 2, and because 6 % 3 == 0 it also raises bar zero to 2. Bar two grows
                    // on every default level, bar zero on every third and bar one on every fourth,
                    // and none goes past 7.
                    GameSettings.lightBarTwoCount++;
                }
                if ((GameSettings.lightBarZeroCount < 7) && (levelIndex % 3) == 0) {
                    GameSettings.lightBarZeroCount++;
                }
                if ((GameSettings.lightBarOneCount < 7) && (levelIndex % 4) == 0) {
                    GameSettings.lightBarOneCount++;
                }
                if ((GameSettings.decayFactor < 1.0f) && ((levelIndex % 9) == 0)) {
                    // Starting from 0.95, every ninth level adds 0.01, so about five such levels
                    // bring it to 1.0. The compound assignment narrows the double constant back to
                    // float.
                    GameSettings.decayFactor += 0.01;
                }
                // Every fifth level makes the physics gentler until outerZonePull reaches 0.01.
                // Starting from 0.03, that takes about 20 steps.
                if ((GameSettings.outerZonePull > 0.01f) && ((levelIndex % 5) == 0)) {
                    // The four values shrink together, so after 20 steps middleZonePull is 0.06,
                    // innerZoneScale 0.1 and middleZoneScale 0.2. Level 5 has its own case, so the
                    // first step comes at level 10.
                    GameSettings.outerZonePull -= 0.001;
                    GameSettings.middleZonePull -= 0.002;
                    GameSettings.innerZoneScale -= 0.01;
                    GameSettings.middleZoneScale -= 0.02;
                }
                if ((GameSettings.seekerMaxSpeed < GameSettings.seekerMaxSpeedCap) && ((levelIndex % 5) == 0)) {
                    // Level 5 sets the speed to 0.5, and level 10 raises it to 0.6. Growth stops
                    // once the speed is no longer below seekerMaxSpeedCap.
                    GameSettings.seekerMaxSpeed += 0.1f;
                }
        }
        // Both outcome methods end the same way: the flag records the result, then this object is
        // passed to the scene. d() reads the flag and passes null to the same call.
        levelCompleted = true;
        scene.a(this);
    }

    @Override
    protected final void showGameLost() {
        super.showGameLost();
        // levelIndex is not advanced on a loss, so the report and the stored currentLevel both
        // name the level that was lost.
        GameStats.sendGameEnd(new Date(), levelIndex, false, levelSeconds, timeOffset);
        levelCompleted = false;
        scene.a(this);
    }

    /*
     * Goes on to the next level after a win, or to the high scores after a loss.
     */
    @Override
    public final boolean d() {
        // Undoes the hand-over made by showGameWon or showGameLost before acting on the result.
        scene.a((org.anddev.andengine.d.d.d) null);
        if (levelCompleted) {
            runOnEngine();
        }
        else {
            GameStats.currentLevel = levelIndex;
            // Keeps one digit after the decimal point of the string form. For example, 75.25 gives
            // "75.25", the point is at index 2, and substring(0, 4) yields "75.2".
            GameStats.totalSeconds = String.valueOf(timeOffset).substring(0, String.valueOf(timeOffset).indexOf(".") + 2) ;
            // Finishing first keeps the ended game out of the back stack behind the high-score
            // screen.
            finish();
            Intent i = new Intent(this, HighScoreActivity.class);
            startActivity(i);
        }
        return true;
    }

    @Override
    protected final void onLoadResources() {
        super.onLoadResources();
        // Shows the label for the current levelIndex, which after a win already names the next
        // level.
        showLevelLabel(levelIndex);
        if (pendingLevelText != null) {
            pendingLevelText = null;
        }

    }

    /*
     * Shows the label when screen starts to show a new level.
     */
    private void showLevelLabel(final int levelNumber) {
        // setup label
        final String text = new StringBuilder(String.valueOf(getString(com.garvanix.dexteritypuzzle.R.string.game_level))).append(" ")
                .append(levelNumber).toString();
        levelText = new org.anddev.andengine.d.g.b(
                (sceneWidth / 2) - (levelFont.b(text) / 2),
                (sceneHeight / 2) - (levelFont.b() / 2),
                levelFont,
                text);
        levelText.a(
                new org.anddev.andengine.d.e.a.g(
                        new org.anddev.andengine.d.e.a.d(
                                new org.anddev.andengine.d.e.a.a(1.5f, 0.0f, 1.0f),
                                new org.anddev.andengine.d.e.a.f(),
                                new org.anddev.andengine.d.e.a.e()),
                        new org.anddev.andengine.d.e.a.a(1.2f, 1.0f, 0.0f)
                        ));
        // GL_SRC_ALPHA with GL_ONE_MINUS_SRC_ALPHA are the usual factors for blending by source
        // alpha, so a partly transparent label mixes with the scene behind it.
        levelText.a_(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        scene.e().a(levelText);
    }

    //*** AdWhirl methods

    @Override
    public void adWhirlGeneric() {

    }

    /*
     * Sets up the content view: the game view with the AdWhirl banner on top.
     */
    @Override
    protected final void f() {

        // determine the density of the screen
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The banner limits are 320 by 52 density-independent pixels converted to physical pixels;
        // at density 1.5 that gives 480 by 78.
        float density = metrics.density;
        // the AdWhirl banner view dimensions
        int width = (int) (320 * density);
        int height = (int) (52 * density);

        // turn off test mode
        AdWhirlTargeting.setTestMode(false);
        AdWhirlManager.setConfigExpireTimeout(300000);
        rootLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams frameLayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT
                );

        /* create the game view */
        y = new org.anddev.andengine.g.f.i(this);
        y.a();
        y.a(x);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(s());
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The game view is added first; views added later to a RelativeLayout are drawn above it.
        rootLayout.addView(y, rp);

        /* create an empty layout for the ads */
        LinearLayout adLayout = new LinearLayout(this);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT
                );
        adLayout.setOrientation(LinearLayout.VERTICAL);
        adLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        adLayout.setVerticalGravity(Gravity.TOP);
        // The ad layout fills the whole root but places its content at the top, centered
        // horizontally, so the banner overlays the top edge of the game view instead of shrinking
        // it.
        rootLayout.addView(adLayout, adParams);

        // create the adWhirl layout
        AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, "YOUR_ADWHIRL_SDK_KEY");
        // set layout listener
        adWhirlLayout.setAdWhirlInterface(this);
        // set maximum ad dimensions
        adWhirlLayout.setMaxWidth(width);
        adWhirlLayout.setMaxHeight(height);

        RelativeLayout.LayoutParams adlp = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // add the adWhirl layout to the ad layout
        adLayout.addView(adWhirlLayout, adlp);

        setContentView(rootLayout, frameLayoutParameters);
        rootLayout.invalidate();
    }

}
