/*
 * Runs a tilt-controlled physics puzzle on a landscape engine, sized from the device display in
 * j(). setupGame builds each round in a fixed order: walls, blocks, corner balls, spikes, rotating
 * light bars, three powerups and particle emitters, then it registers the timers, handlers and
 * physics world on the scene. The acceleration callback copies readings into the static gravity
 * vector and applies it to physicsWorld only when one exists. Window focus drives setPaused, which
 * acts only while running is true. showGameWon and showGameLost both first call
 * showContinuePrompt, which clears running, takes the timers and physics world off the scene and
 * adds to timeOffset.
 */
package com.garvanix.dexteritypuzzle;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.anddev.andengine.c.b.a_2;
import org.anddev.andengine.d.d.b_2;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class DexterityPhysics extends BaseGameActivity
        implements org.anddev.andengine.sensor.a.c {
    /**
     * The ball size in scene units, 32 by 32. It sets the corner positions in spawnBalls and the
     * edge margins for spikes and light bars.
     */
    public static int ballWidth = 32;
    public static int ballHeight = 32;
    /**
     * The four type constants index the rows of obstacles: 0 to 2 are light bar kinds and
     * spikeType 3 is the last row, so typeCount is 4.
     */
    static int lightBarTypeZero = 0;
    static int lightBarTypeOne = 1;
    private static int lightBarTypeTwo = 2;
    static int spikeType = 3;
    private static int typeCount = 4;
    /**
     * Recomputed on each setupGame call and shared by spawnSpikes and spawnLightBars. It bounds
     * their try counts and the bar fill target.
     */
    private static int obstacleCount = 0;
    /**
     * These hold placeholder sizes until j() overwrites them from the display. setupGame reads
     * them for walls, text and spawn ranges, so it relies on j() having run first.
     */
    public static int sceneWidth = 360;
    public static int sceneHeight = 240;
    /**
     * The unscaled display size, kept before j() enlarges sceneWidth and sceneHeight for small
     * screens.
     */
    public static int displayWidth = 360;
    public static int displayHeight = 240;
    /**
     * Static, so it outlives one activity instance; setupGame sets it back to false at the start
     * of every round.
     */
    public static boolean gameOver = false;
    static final Vector2 tmpVector = new Vector2();
    /**
     * Holds the latest acceleration reading. It is static and keeps its value while physicsWorld
     * is null.
     */
    public static final Vector2 gravity = new Vector2();
    org.anddev.andengine.d.g.a scoreText;
    private ContactListener contactListener;
    org.anddev.andengine.d.g.a heartsText;
    private org.anddev.andengine.c.b.a.b contactHandler;
    a_2 updateHandler;
    org.anddev.andengine.c.b.c.b fastTimer;
    org.anddev.andengine.c.b.c.b oneSecondTimer;
    org.anddev.andengine.c.b.c.b fiveSecondTimer;
    org.anddev.andengine.c.b.c.b invincibilityTimer;
    org.anddev.andengine.c.b.c.b freezeTimer;
    /**
     * a() sets this to true before startGame, and showContinuePrompt sets it to false. While it is
     * false, setPaused does nothing, so focus changes after a win or loss are ignored.
     */
    protected boolean running = false;
    boolean extraLifeLaunched = false;
    float circleX = 0.0F;
    float ballX = 0.0F;
    float circleY = 0.0F;
    float ballY = 0.0F;
    protected b_2 scene;
    /** The engine x that j() builds, under the name the helper classes use. */
    org.anddev.andengine.c.a_2 engine;
    org.anddev.andengine.e.a.a.e physicsWorld;
    protected float levelSeconds;
    /**
     * showContinuePrompt adds scene.b() to this at every win or loss, so it accumulates across
     * rounds and is never reset in the code shown.
     */
    protected float timeOffset;
    /**
     * Row per type (see the type constants) and column per placed object of that type. Unfilled
     * slots stay null, and destroy() skips them.
     */
    PhysicsSprite[][] obstacles;
    /**
     * Every spike and light bar accepted so far. New candidates are tested for overlap against it,
     * and its size is the stopping count for both spawn loops.
     */
    ArrayList placedObjects;
    protected Ball[] balls;
    protected ColorCircleSprite[] blocks;
    TargetSprite[] starEffects;
    TargetSprite[] ballTrails;
    TargetSprite[] spikeTrails;
    TargetSprite[] greenTrails;
    TargetSprite[] lightBarZeroTrails;
    Body bodyOne;
    Body bodyTwo;
    /**
     * Three entries, filled in setupGame with an extra-life, an invincibility and a freeze
     * powerup.
     */
    Powerup[] bonusItems;
    boolean ended;
    String timeText;
    String totalTimeText;
    String wonMessage = "";
    org.anddev.andengine.d.g.a wonText;
    private org.anddev.andengine.d.g.b pausedText;

    /**
     * Builds the contact listener, the ball-block contact handler, the update handler and five
     * callback holders, each given this activity. setupGame later registers all five holders on
     * the scene. invincibilityTimer and freezeTimer get b(0.0F) right after they are added. The
     * first three are built with true and the last two with false.
     */
    public DexterityPhysics() {
        contactListener = new CollisionListener(this);
        contactHandler = new BallCollisionHandler(this);
        updateHandler = new GameLoopHandler(this);
        fastTimer = new org.anddev.andengine.c.b.c.b(0.1F, true, new ScoreUpdateCallback(this));
        oneSecondTimer = new org.anddev.andengine.c.b.c.b(1.0F, true, new ResetBodiesCallback(this));
        fiveSecondTimer = new org.anddev.andengine.c.b.c.b(5F, true, new SpawnCallback(this));
        invincibilityTimer = new org.anddev.andengine.c.b.c.b(10F, false, new ResetBallsCallback(this));
        freezeTimer = new org.anddev.andengine.c.b.c.b(10F, false, new ClearFlagCallback(this));
    }

    @Override
    public final org.anddev.andengine.c.a_2 j() {
        Display display = getWindowManager().getDefaultDisplay();
        // At rotation 0 or 180 the display's height becomes the scene width and its width the
        // scene height, so the stored size matches the LANDSCAPE option passed to the engine
        // below. For example, a 240x320 display at rotation 0 gives a 320x240 scene.
        if (display.getOrientation() == Surface.ROTATION_0 || display.getOrientation() == Surface.ROTATION_180) {
            sceneWidth = display.getHeight();
            sceneHeight = display.getWidth();
        } else {
            sceneWidth = display.getWidth();
            sceneHeight = display.getHeight();
        }
        displayWidth = sceneWidth;
        displayHeight = sceneHeight;
        // Small scenes are enlarged. If either side is under 320 both sides double, so 320x240
        // becomes 640x480. Otherwise, if either side is under 480 both sides grow by half: 480x320
        // becomes 720x480. A 800x480 scene is left as is. The compound *= truncates back to int,
        // so 427 times 1.5 gives 640.
        if (sceneWidth < 320 || sceneHeight < 320) {
            sceneWidth *= 2;
            sceneHeight *= 2;
        } else if (sceneWidth < 480 || sceneHeight < 480) {
            sceneWidth *= 1.5F;
            sceneHeight *= 1.5F;
        }
        org.anddev.andengine.c.a.a_2 resolution = new org.anddev.andengine.c.a.a_2(sceneWidth, sceneHeight);
        org.anddev.andengine.c.c.a_2 engineOptions = new org.anddev.andengine.c.c.a_2(org.anddev.andengine.c.c.b.LANDSCAPE,
                new org.anddev.andengine.c.c.a.b(), resolution);
        return engine = new org.anddev.andengine.c.e(engineOptions.a(org.anddev.andengine.c.c.e.SCREEN_BRIGHT));
    }

    @Override
    public final void k() {
        t();
    }

    @Override
    public final b_2 l() {
        org.anddev.andengine.h.d.a = new Random();
        scene = new b_2(2);
        return scene;
    }

    @Override
    public void a() {
        // Set before startGame so setPaused already reacts while the first level is being set up.
        running = true;
        startGame();
    }

    protected final void runOnEngine() {
        x.a(new ResetGameRunnable(this));
    }

    protected void onLoadResources() {
    }

    /**
     * Reached from onLoadComplete once the scene is loaded; a game mode overrides it to set up its
     * first level.
     */
    public void startGame() {
    }

    /**
     * Order matters here: blocks come before light bars and balls before spikes, since each later
     * step tests overlap against the earlier objects. placedObjects and obstacles must exist
     * before spawnSpikes and spawnLightBars.
     */
    protected void setupGame() {
        // Clears both end flags, so a scene reused for a new round starts in play.
        ended = false;
        DexterityPhysics.gameOver = false;
        scene.a(true);
        // obstacleCount is the sum of the four counts and bounds the placement tries below. When it
        // is 0, no spikes or light bars are placed.
        obstacleCount = GameSettings.lightBarZeroCount + GameSettings.lightBarTwoCount + GameSettings.lightBarOneCount + GameSettings.seekerCount;
        org.anddev.andengine.g.c.a_2 texture = new org.anddev.andengine.g.c.a_2(256, 256, org.anddev.andengine.g.c.f.f);
        x.g().a(new org.anddev.andengine.g.c.a_2[]{texture});
        org.anddev.andengine.g.b.f font = new org.anddev.andengine.g.b.f(texture, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD), 36F, 3F);
        x.h().a(new org.anddev.andengine.g.b.a[]{font});
        // The text is created from a string that holds every digit and the point, with a length of
        // 16, and is then set to "0". Later score values should stay within that length and
        // character set.
        scoreText = new org.anddev.andengine.d.g.a(0.0F, 0.0F, font, "0.123456789", 16);
        scoreText.a("0");
        scoreText.a(999);
        scene.e().a(scoreText);
        scene.b((org.anddev.andengine.d.d.e) scoreText);
        // The hearts line sits at the bottom left and starts as a heart, a space and the current
        // GameSettings.lives.
        heartsText = new org.anddev.andengine.d.g.a(0.0F, DexterityPhysics.sceneHeight - font.b(), font, "\u26650123456789", 11);
        heartsText.a((new StringBuilder()).append("\u2665 ").append(String.valueOf(GameSettings.lives)).toString());
        heartsText.a(999);
        scene.e().a(heartsText);
        String pausedString = getString(R.string.game_paused);
        org.anddev.andengine.g.c.a_2 freeTex = new org.anddev.andengine.g.c.a_2(512, 512, org.anddev.andengine.g.c.f.f);
        x.g().a(new org.anddev.andengine.g.c.a_2[]{freeTex});
        org.anddev.andengine.g.b.a freeFont = org.anddev.andengine.g.b.b.a(freeTex, this, "font/Droid.ttf", 70F, Color.LTGRAY);
        x.h().a(new org.anddev.andengine.g.b.a[]{freeFont});
        pausedText = new org.anddev.andengine.d.g.b(
                ((float) DexterityPhysics.sceneWidth * 0.5F) - (freeFont.b(pausedString) * 0.5F),
                ((float) DexterityPhysics.sceneHeight * 0.5F) - (freeFont.b() * 0.5F),
                freeFont, pausedString);
        // All five timer objects and the update handler go on the scene here. showContinuePrompt
        // later takes each timer and the physics world off again.
        scene.a(updateHandler);
        scene.a(fastTimer);
        scene.a(fiveSecondTimer);
        scene.a(invincibilityTimer);
        invincibilityTimer.b(0.0F);
        scene.a(freezeTimer);
        freezeTimer.b(0.0F);
        scene.a(oneSecondTimer);
        physicsWorld = new org.anddev.andengine.e.a.a.a(new Vector2(0.0F, 4.815162F));
        scene.a(new org.anddev.andengine.d.d.a.b(
                org.anddev.andengine.h.d.a(0.0F, 0.2F),
                org.anddev.andengine.h.d.a(0.0F, 0.2F),
                org.anddev.andengine.h.d.a(0.0F, 0.2F),
                (byte) 0));
        // Static walls along the four screen edges
        org.anddev.andengine.d.c.b bottom = new org.anddev.andengine.d.c.b(0.0F, DexterityPhysics.sceneHeight - 2, DexterityPhysics.sceneWidth, 2.0F);
        org.anddev.andengine.d.c.b top = new org.anddev.andengine.d.c.b(0.0F, 0.0F, DexterityPhysics.sceneWidth, 2.0F);
        org.anddev.andengine.d.c.b left = new org.anddev.andengine.d.c.b(0.0F, 0.0F, 2.0F, DexterityPhysics.sceneHeight);
        org.anddev.andengine.d.c.b right = new org.anddev.andengine.d.c.b(DexterityPhysics.sceneWidth - 2, 0.0F, 2.0F, DexterityPhysics.sceneHeight);
        // One fixture definition is shared by all four static wall bodies. Each wall is 2 units
        // thick along one edge, so a 480x320 scene puts the bottom wall at y 318.
        FixtureDef wallFixtureDef = org.anddev.andengine.e.a.a.d.a(0.5F, 0.1F);
        org.anddev.andengine.e.a.a.d.a(physicsWorld, bottom, BodyDef.BodyType.StaticBody, wallFixtureDef);
        org.anddev.andengine.e.a.a.d.a(physicsWorld, top, BodyDef.BodyType.StaticBody, wallFixtureDef);
        org.anddev.andengine.e.a.a.d.a(physicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
        org.anddev.andengine.e.a.a.d.a(physicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
        scene.c().a(bottom);
        scene.c().a(top);
        scene.c().a(left);
        scene.c().a(right);
        // spawnBalls pairs every ball with every block already in blocks, so blocks must exist
        // before balls. Spikes are then tested against balls, so balls must exist before spikes.
        spawnDefaultBlocks();
        spawnDefaultBalls();
        placedObjects = new ArrayList();
        // The second dimension is the largest of the four counts, so each row can hold its own
        // limit: bars of types 0, 1 and 2 stop at lightBarZeroCount, lightBarOneCount and
        // lightBarTwoCount, and spikes stop at seekerCount.
        int typeCapacity = Math.max(GameSettings.lightBarZeroCount, GameSettings.lightBarOneCount);
        if (typeCapacity < GameSettings.lightBarTwoCount)
            typeCapacity = GameSettings.lightBarTwoCount;
        if (typeCapacity < GameSettings.seekerCount)
            typeCapacity = GameSettings.seekerCount;
        int typeDimensions[] = {
                typeCount, typeCapacity
        };
        // For example, counts of 3, 5, 2 and 4 give a capacity of 5, so obstacles is a 4 by 5 grid
        // in which 11 of the 20 slots can be used.
        obstacles = (PhysicsSprite[][]) Array.newInstance(PhysicsSprite.class, typeDimensions);
        spawnSpikes();
        spawnLightBars();
        bonusItems = new Powerup[3];
        // All three powerups start 10 units past the right edge of the scene at half its height,
        // outside the walls.
        bonusItems[0] = new ExtraLifePowerup(DexterityPhysics.sceneWidth + 10, (float) DexterityPhysics.sceneHeight * 0.5F, this, x, scene.e(), physicsWorld);
        bonusItems[1] = new InvincibilityPowerup(DexterityPhysics.sceneWidth + 10, (float) DexterityPhysics.sceneHeight * 0.5F, this, x, scene.e(), physicsWorld);
        bonusItems[2] = new FreezePowerup(DexterityPhysics.sceneWidth + 10, (float) DexterityPhysics.sceneHeight * 0.5F, this, x, scene.e(), physicsWorld);
        createParticles();
        // The physics world goes on the scene only after every body has been created in it.
        scene.a(physicsWorld);
        a(this);
        physicsWorld.e();
        scene.a(false);
    }

    private void createParticles() {
        // Each emitter loads its own texture from the file, even when the file is the same, and is
        // attached to scene.e(). destroyStarEffects and the other detach methods later remove
        // these entries.
        starEffects = new TargetSprite[3];
        int count = starEffects.length;
        for (int i = 0; i < count; i++) {
            org.anddev.andengine.g.c.b.b starTex = org.anddev.andengine.g.c.b.c.a(
                    org.anddev.andengine.g.c.d.a(new GameEngine(this, "gfx/particle_star_16px.png")), this, "gfx/particle_star_16px.png");
            x.g().a(new org.anddev.andengine.g.c.a_2[]{starTex.e()});
            starEffects[i] = new TargetSprite(starTex, 100F, org.anddev.andengine.h.d.a(0, 360), 150, 0.6F, new MutablePosition());
            starEffects[i].a(new org.anddev.andengine.d.b.b.h(0.0F, 0.0F, 1.0F, 1.0F));
            starEffects[i].a(new org.anddev.andengine.d.b.b.m(1.0F, 1.0F, 0.2F, 0.6F));
            scene.e().a(starEffects[i]);
        }

        // Trail arrays hold one more entry than the count they follow: ballCount + 1 for
        // ball, green and spark trails, and seekerCount + 1 for spike trails.
        ballTrails = new TargetSprite[GameSettings.ballCount + 1];
        count = ballTrails.length;
        for (int i = 0; i < count; i++) {
            org.anddev.andengine.g.c.b.b ballTex = org.anddev.andengine.g.c.b.c.a(
                    org.anddev.andengine.g.c.d.a(new GameEngine(this, "gfx/particle_8px.png")), this, "gfx/particle_8px.png");
            x.g().a(new org.anddev.andengine.g.c.a_2[]{ballTex.e()});
            ballTrails[i] = new TargetSprite(ballTex, 150F, 0.0F, 200, 0.3F, new MutablePosition());
            scene.e().a(ballTrails[i]);
        }

        spikeTrails = new TargetSprite[GameSettings.seekerCount + 1];
        count = spikeTrails.length;
        for (int i = 0; i < count; i++) {
            org.anddev.andengine.g.c.b.b spikeTex = org.anddev.andengine.g.c.b.c.a(
                    org.anddev.andengine.g.c.d.a(new GameEngine(this, "gfx/particle_8px.png")), this, "gfx/particle_8px.png");
            x.g().a(new org.anddev.andengine.g.c.a_2[]{spikeTex.e()});
            spikeTrails[i] = new TargetSprite(spikeTex, 150F, 0.0F, 200, 1.0F, new MutablePosition());
            spikeTrails[i].a(new org.anddev.andengine.d.b.b.h(0.0F, 0.0F, 1.0F, 1.0F));
            spikeTrails[i].a(new org.anddev.andengine.d.b.b.m(3.0F, 3.0F, 0.0F, 1.0F));
            scene.e().a(spikeTrails[i]);
        }

        greenTrails = new TargetSprite[GameSettings.ballCount + 1];
        count = greenTrails.length;
        for (int i = 0; i < count; i++) {
            org.anddev.andengine.g.c.b.b greenTex = org.anddev.andengine.g.c.b.c.a(
                    org.anddev.andengine.g.c.d.a(new GameEngine(this, "gfx/particle_8px.png")), this, "gfx/particle_8px.png");
            x.g().a(new org.anddev.andengine.g.c.a_2[]{greenTex.e()});
            greenTrails[i] = new TargetSprite(greenTex, 150F, 0.0F, 200, 0.3F, new MutablePosition());
            greenTrails[i].a(new org.anddev.andengine.d.b.b.h(0.3F, 0.0F, 0.1F, 0.1F));
            scene.e().a(greenTrails[i]);
        }

        lightBarZeroTrails = new TargetSprite[GameSettings.ballCount + 1];
        count = lightBarZeroTrails.length;
        for (int i = 0; i < count; i++) {
            org.anddev.andengine.g.c.b.b sparkTex = org.anddev.andengine.g.c.b.c.a(
                    org.anddev.andengine.g.c.d.a(new GameEngine(this, "gfx/particle_8px.png")), this, "gfx/particle_8px.png");
            x.g().a(new org.anddev.andengine.g.c.a_2[]{sparkTex.e()});
            lightBarZeroTrails[i] = new TargetSprite(sparkTex, 150F, 0.0F, 200, 0.3F, new MutablePosition());
            lightBarZeroTrails[i].a(new org.anddev.andengine.d.b.b.h(0.75F, 0.75F, 1.0F, 0.1F));
            scene.e().a(lightBarZeroTrails[i]);
        }

    }

    /** The spikes, the ball_spike sprites of obstacles, leave the scene and the physics world. */
    protected void destroySpikes() {
        destroy(obstacles[spikeType]);
    }

    /** The light bars, the blocking rows of obstacles, leave the scene and the physics world. */
    protected void destroyLightBars() {
        for (int type = lightBarTypeZero; type < spikeType; type++)
            destroy(obstacles[type]);
    }

    protected void destroyBonusItems() {
        destroy(bonusItems);
    }

    /**
     * Accepts Powerup[] as well, since Powerup arrays are PhysicsSprite arrays. Null slots, such
     * as unused columns of obstacles, are skipped.
     */
    private static void destroy(PhysicsSprite[] sprites) {
        for (PhysicsSprite sprite : sprites)
            if (sprite != null)
                sprite.destroy();
    }

    protected void destroyStarEffects() {
        detach(starEffects);
    }

    protected void destroyBallTrails() {
        detach(ballTrails);
    }

    protected void destroyGreenTrails() {
        detach(greenTrails);
    }

    protected void destroySpikeTrails() {
        detach(spikeTrails);
    }

    protected void destroyLightBarZeroTrails() {
        detach(lightBarZeroTrails);
    }

    /**
     * No null check: every trail array must already hold its emitters from createParticles, which
     * fills every slot. Calling this before setupGame fails on the null array.
     */
    private void detach(TargetSprite[] effects) {
        for (TargetSprite effect : effects)
            scene.e().b(effect);
    }

    /** Until setupGame builds the next world, sensor events only update the gravity vector. */
    protected void destroyPhysics() {
        physicsWorld = null;
    }

    protected void spawnDefaultBlocks() {
        spawnBlocks(38);
    }

    /**
     * This fills blocks with GameSettings.circleCount non-overlapping blocks, each with its own
     * 64x64 texture. With circleCount 0 the array is empty.
     */
    protected final void spawnBlocks(int applyColor) {
        // The overlap scan below walks the whole array. Slots not yet filled are null and skipped,
        // so each candidate is compared only with blocks already accepted.
        blocks = new ColorCircleSprite[GameSettings.circleCount];
        ColorCircleSprite block = null;
        // Keep generating random positions until every block has a free spot
        for (int i = 0; i < GameSettings.circleCount; ) {
            // Candidates range in x from 0.33w to 0.67w - 40, which is 158.4 to 281.6 for a 480
            // wide scene, and in y from 0.25h to 0.75h. There is no try limit, so the loop only
            // ends once circleCount blocks fit in that band.
            boolean spaceTaken = false;
            block = new ColorCircleSprite(applyColor,
                    org.anddev.andengine.h.d.a(
                            (float) DexterityPhysics.sceneWidth * 0.33F,
                            (float) DexterityPhysics.sceneWidth
                                    - ((float) DexterityPhysics.sceneWidth * 0.33F) - 40F),
                    org.anddev.andengine.h.d.a(
                            (float) DexterityPhysics.sceneHeight * 0.25F,
                            (float) DexterityPhysics.sceneHeight
                                    - ((float) DexterityPhysics.sceneHeight * 0.25F)),
                    this,
                    new org.anddev.andengine.g.c.a_2(64, 64, org.anddev.andengine.g.c.f.f));
            // A candidate that overlaps an earlier block is dropped without advancing i. Its
            // freshly created 64x64 texture is dropped with it.
            ColorCircleSprite existingBlocks[] = blocks;
            int blockCount = existingBlocks.length;
            int index = 0;
            do {
                if (index >= blockCount)
                    break;
                ColorCircleSprite existingBlock = existingBlocks[index];
                if (existingBlock != null && existingBlock.a(block))
                    spaceTaken = true;
                index++;
            } while (true);
            if (!spaceTaken) {
                blocks[i] = block;
                i++;
            }
        }

        // Only accepted blocks get their texture loaded and are attached to the scene. Each is
        // first given a(-999).
        ColorCircleSprite placedBlocks[] = blocks;
        int placedCount = placedBlocks.length;
        for (int index = 0; index < placedCount; index++) {
            block = placedBlocks[index];
            block.a(-999);
            x.g().a(block.A().e());
            scene.e().a(block);
        }

    }

    protected void spawnDefaultBalls() {
        spawnBalls(32);
    }

    /**
     * This places up to four balls in the corners (top-left, top-right, bottom-left,
     * bottom-right), inset by ballWidth and ballHeight. With ballCount 0 or less it returns
     * before replacing balls.
     */
    protected final void spawnBalls(int applyColor) {
        boolean debuggable = false;
        if (GameSettings.ballCount <= 0)
            return;
        // Entries from index 4 on are never assigned by the corner code below, so with ballCount
        // above 4 those slots stay null.
        balls = new Ball[GameSettings.ballCount];
        Ball newBall;
        debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable) {
            Log.w("addXY", "ball no pos");
            // Index is past the end of the array, so debuggable builds fail here
            newBall = balls[GameSettings.ballCount];
            newBall.inContact = false;
        }
        // With a 480x320 scene the four balls sit at (0,0), (448,0), (0,288) and (448,288).
        balls[0] = new Ball(applyColor, 0.0F, 0.0F, this, x, scene.e(), scene, physicsWorld);
        if (GameSettings.ballCount > 1)
            balls[1] = new Ball(applyColor, DexterityPhysics.sceneWidth - DexterityPhysics.ballWidth, 0.0F, this, x, scene.e(), scene, physicsWorld);
        if (GameSettings.ballCount > 2)
            balls[2] = new Ball(applyColor, 0.0F, DexterityPhysics.sceneHeight - DexterityPhysics.ballHeight, this, x, scene.e(), scene, physicsWorld);
        if (GameSettings.ballCount > 3)
            balls[3] = new Ball(applyColor, DexterityPhysics.sceneWidth - DexterityPhysics.ballWidth, DexterityPhysics.sceneHeight - DexterityPhysics.ballHeight, this, x, scene.e(), scene, physicsWorld);
        // One contact-handler object is registered per block-ball pair, for example 3 blocks and 4
        // balls give 12. The contact listener is set on the physics world once after all pairs. An
        // IllegalArgumentException from this block is logged and spawnBalls still returns
        // normally.
        try {
            ColorCircleSprite allBlocks[] = blocks;
            int blockCount = allBlocks.length;
            for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
                ColorCircleSprite block = allBlocks[blockIndex];
                Ball allBalls[] = balls;
                int ballCount = allBalls.length;
                for (int ballIndex = 0; ballIndex < ballCount; ballIndex++) {
                    Ball ball = allBalls[ballIndex];
                    scene.a(new org.anddev.andengine.c.b.a.a(contactHandler, block, ball));
                }

            }

            physicsWorld.a(contactListener);
        } catch (IllegalArgumentException ex) {
            Log.e("Error", ex.getMessage());
        }
    }

    /**
     * This tries at most obstacleCount * 5 candidates and stops once placedObjects holds seekerCount
     * entries. Since spikes run before bars, that is the spike limit, and spikeIndex stays below
     * the row length of obstacles.
     */
    private void spawnSpikes() {
        // spikeIndex advances only when a spike is accepted, so the filled slots of
        // obstacles[spikeType] are contiguous from 0.
        int spikeIndex = 0;
        String spikeTextureName = "";
        PhysicsSprite spike = null;
        boolean positionTaken = false;
        // tries rises before any checks, so a rejected candidate still uses up a try. With
        // obstacleCount 10 at most 50 candidates are made. When seekerCount is 0 the loop never
        // runs.
        for (int tries = 0; tries < obstacleCount * 5 && placedObjects.size() < GameSettings.seekerCount; ) {
            tries++;
            // Each spike picks a random ball_spike_ texture index from the helper's 0 to 8 call.
            spikeTextureName = (new StringBuilder("gfx/ball_spike_")).append(org.anddev.andengine.h.d.a(0, 8)).append("_64px.png").toString();
            // Candidates stay at least two ball widths from the left and top and four from the
            // right and bottom. On a 480x320 scene that is x from 64 to 352 and y from 64 to 192.
            float startX = org.anddev.andengine.h.d.a(ballWidth * 2, DexterityPhysics.sceneWidth - ballWidth * 4);
            float startY = org.anddev.andengine.h.d.a(ballHeight * 2, DexterityPhysics.sceneHeight - ballHeight * 4);
            spike = new Seeker(spikeTextureName
                    , startX
                    , startY
                    , this
                    , x
                    , scene.e()
                    , physicsWorld
                    , balls
                    , GameSettings.seekerMaxSpeed);
            positionTaken = false;
            Ball allBalls[] = balls;
            int ballCount = allBalls.length;
            int ballIndex = 0;
            do {
                if (ballIndex >= ballCount)
                    break;
                Ball ball = allBalls[ballIndex];
                // A candidate that overlaps any ball or earlier object is destroyed and not counted,
                // though the try is still used up.
                if (spike.a(ball)) {
                    spike.destroy();
                    positionTaken = true;
                    break;
                }
                ballIndex++;
            } while (true);
            // The check against earlier objects runs only if no ball overlapped, so a candidate is
            // never destroyed twice.
            if (!positionTaken && placedObjects.size() > 0) {
                Object object;
                for (Iterator iterator = placedObjects.iterator(); iterator.hasNext(); ) {
                    object = iterator.next();
                    if (!spike.a((org.anddev.andengine.d.e.a_2) object))
                        continue;
                    spike.destroy();
                    positionTaken = true;
                    break;
                }

            }
            // An accepted spike goes both into its obstacles row and into placedObjects.
            // spawnLightBars then tests against it and counts it toward obstacleCount.
            if (!positionTaken) {
                obstacles[spikeType][spikeIndex] = spike;
                placedObjects.add(spike);
                spikeIndex++;
            }
        }

    }

    /**
     * This places rotating light bars until placedObjects, spikes included, holds obstacleCount
     * entries or obstacleCount * 10 tries are spent.
     */
    private void spawnLightBars() {
        // Counts of accepted bars per type, indexed like the rows of obstacles. Slot 3 is never
        // used, since spikes are not counted here.
        int barCountPerType[] = {
                0, 0, 0, 0
        };
        StaticBodySprite barSprite = null;
        int barX = 0;
        int barY = 0;
        boolean positionTaken = false;
        for (int tries = 0; tries < obstacleCount * 10 && placedObjects.size() < obstacleCount; ) {
            // x spans from one ball width to one ball width short of the right edge, and y from 0
            // to two ball heights above the bottom.
            barX = org.anddev.andengine.h.d.a(ballWidth, DexterityPhysics.sceneWidth - ballWidth);
            barY = org.anddev.andengine.h.d.a(0, DexterityPhysics.sceneHeight - ballHeight * 2);
            // Positions that fall in a corner zone are redrawn without using a try. On a 480x320
            // scene the zones are y below 96 or above 192 combined with x below 96 or above 384,
            // which keeps the ball start corners clear.
            if ((barY < ballHeight * 3 || barY > DexterityPhysics.sceneHeight - ballHeight * 4) && (barX < ballWidth * 3 || barX > DexterityPhysics.sceneWidth - ballWidth * 3))
                continue;
            // From here every pass costs a try, including the pass that matches no type and
            // continues.
            tries++;
            // The type follows the try number. An even try makes type 0 while it is under its
            // limit. Otherwise a multiple of 3 makes type 1, and otherwise a multiple of 5 makes
            // type 2. For example, try 6 gives type 0, try 9 type 1, try 25 type 2, and try 7 no
            // bar.
            if (barCountPerType[lightBarTypeZero] < GameSettings.lightBarZeroCount && tries % 2 == 0)
                barSprite = new StaticBodySprite((new StringBuilder("gfx/ligthBar")).append(lightBarTypeZero).append(".png").toString(), barX, barY, this, x, scene.e(), physicsWorld);
            else if (barCountPerType[lightBarTypeOne] < GameSettings.lightBarOneCount && tries % 3 == 0)
                barSprite = new StaticBodySprite((new StringBuilder("gfx/ligthBar")).append(lightBarTypeOne).append(".png").toString(), barX, barY, this, x, scene.e(), physicsWorld);
            else if (barCountPerType[lightBarTypeTwo] < GameSettings.lightBarTwoCount && tries % 5 == 0)
                barSprite = new StaticBodySprite((new StringBuilder("gfx/ligthBar")).append(lightBarTypeTwo).append(".png").toString(), barX, barY, this, x, scene.e(), physicsWorld);
            else
                continue;
            // The loop runs while no overlap has been found. The bar is therefore checked at 10,
            // 30 and so on up to 190 degrees, ten angles in all, and is kept only if it clears the
            // blocks and every placed object at each one. The first overlap destroys the bar and
            // ends the loop.
            float curRotation = -10F;
            positionTaken = false;
            Object object;
            // Try rotations in 20 degree steps until the bar overlaps nothing
            for (; curRotation <= 180F && !positionTaken; ) {
                curRotation += 20F;
                barSprite.d(curRotation);
                ColorCircleSprite allBlocks[] = blocks;
                int blockCount = allBlocks.length;
                int blockIndex = 0;
                do {
                    if (blockIndex >= blockCount)
                        break;
                    ColorCircleSprite sprite = allBlocks[blockIndex];
                    if (barSprite.a(sprite)) {
                        barSprite.destroy();
                        positionTaken = true;
                        break;
                    }
                    blockIndex++;
                } while (true);
                barSprite.e(1.5F);
                if (positionTaken || placedObjects.size() <= 0)
                    continue;
                Iterator iterator = placedObjects.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    object = iterator.next();
                    if (!barSprite.a((org.anddev.andengine.d.e.a_2) object))
                        continue;
                    barSprite.destroy();
                    positionTaken = true;
                    break;
                } while (true);
            }

            // Reached only when all ten angles were clear.
            if (!positionTaken) {
                boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                if (debuggable) {
                    Log.w("addXY", "ball no pos");
                    // Index is past the end of the list, so debuggable builds fail here
                    object = placedObjects.get(typeCount + 999);
                }
                barSprite.d(0.0F);
                // Draws a new spin from -10 to 10 until its magnitude is at least 0.5, so every
                // accepted bar rotates. A drawn 0.3 would be redrawn.
                for (; Math.abs(barSprite.angularSpeed) < 0.5D; barSprite.angularSpeed = org.anddev.andengine.h.d.a(-10F, 10F)) ;
                // The same conditions as at creation are tested again, and neither tries nor the
                // counts have changed since then. The bar therefore lands in the row whose texture
                // it was built with, at the next free column.
                if (barCountPerType[lightBarTypeZero] < GameSettings.lightBarZeroCount && tries % 2 == 0) {
                    obstacles[lightBarTypeZero][barCountPerType[lightBarTypeZero]] = barSprite;
                    barCountPerType[lightBarTypeZero]++;
                } else if (barCountPerType[lightBarTypeOne] < GameSettings.lightBarOneCount && tries % 3 == 0) {
                    obstacles[lightBarTypeOne][barCountPerType[lightBarTypeOne]] = barSprite;
                    barCountPerType[lightBarTypeOne]++;
                } else if (barCountPerType[lightBarTypeTwo] < GameSettings.lightBarTwoCount && tries % 5 == 0) {
                    obstacles[lightBarTypeTwo][barCountPerType[lightBarTypeTwo]] = barSprite;
                    barCountPerType[lightBarTypeTwo]++;
                }

                barSprite.e(1.0F);
                // Adding to placedObjects is what moves the loop toward its end. With bar counts
                // 3, 2 and 1 and 4 seekers, obstacleCount is 10, so bars are added until 10
                // objects in total exist or 100 tries are spent.
                placedObjects.add(barSprite);
            }
        }

    }

    @Override
    public final void a(org.anddev.andengine.sensor.a.a accelerationData) {
        // b() goes to x and a() to y. The result is static, so the last reading is kept even
        // between rounds.
        DexterityPhysics.gravity.x = accelerationData.b();
        DexterityPhysics.gravity.y = accelerationData.a();
        // destroyPhysics nulls the world, so readings that arrive while it is null are stored but
        // applied to nothing.
        if (physicsWorld != null)
            physicsWorld.a(DexterityPhysics.gravity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus asks for a pause and gaining it asks for a resume. Both calls are ignored
        // unless running is true.
        setPaused(!hasWindowFocus);
    }

    protected final void refreshPause() {
        setPaused(x.a());
    }

    protected void setPaused(boolean isPaused) {
        if (running) {
            // pausedText is removed first on every call, so the pause branch never attaches it a
            // second time.
            scene.e().b(pausedText);
            if (isPaused && x.a()) {
                scene.e().a(pausedText);
                try {
                    // An interrupt during the 250 ms sleep is ignored, and the pause still goes
                    // ahead.
                    Thread.sleep(250L);
                } catch (InterruptedException e) {
                }
                super.onPause();
                u();
            } else if (!x.a()) {
                super.onResume();
                a(this);
                scene.e().b(pausedText);
            }
        }
    }

    protected void showGameLost() {
        // Runs first, so running is false and timers and physics are off the scene before the loss
        // text is attached.
        showContinuePrompt();
        String message = getString(R.string.game_lost);
        org.anddev.andengine.g.c.a_2 lostTex = new org.anddev.andengine.g.c.a_2(512, 512, org.anddev.andengine.g.c.f.f);
        x.g().a(new org.anddev.andengine.g.c.a_2[]{lostTex});
        org.anddev.andengine.g.b.a lostFont = org.anddev.andengine.g.b.b.a(lostTex, this, "font/Droid.ttf", 70F, Color.LTGRAY);
        x.h().a(new org.anddev.andengine.g.b.a[]{lostFont});
        org.anddev.andengine.d.g.b lostText = new org.anddev.andengine.d.g.b(
                (float) DexterityPhysics.sceneWidth * 0.5F - (lostFont.b(message) * 0.5F),
                (float) DexterityPhysics.sceneHeight * 0.5F - (lostFont.b() * 0.5F),
                lostFont,
                message);
        scene.e().a(lostText);
    }

    protected void showGameWon() {
        showContinuePrompt();
        // Each block's texture is reloaded from the gfx/circle file built from its colorIndex with
        // a Red suffix, for example colorIndex 2 gives gfx/circle2Red.png.
        ColorCircleSprite allBlocks[] = blocks;
        int blockCount = allBlocks.length;
        for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
            ColorCircleSprite block = allBlocks[blockIndex];
            org.anddev.andengine.g.c.b.c.a(block.texture, block.context, (new StringBuilder("gfx/circle")).append(block.colorIndex).append("Red.png").toString());
        }

        wonMessage = getString(R.string.game_won);
        // The text is positioned and sized using the message with three exclamation marks, but
        // shows the message with one. That leaves room for the text to grow by two characters.
        String message = (new StringBuilder(String.valueOf(wonMessage))).append("!!!").toString();
        int wonMessageLength = message.length();
        org.anddev.andengine.g.c.a_2 wonTex = new org.anddev.andengine.g.c.a_2(512, 512, org.anddev.andengine.g.c.f.f);
        x.g().a(new org.anddev.andengine.g.c.a_2[]{wonTex});
        org.anddev.andengine.g.b.a wonFont = org.anddev.andengine.g.b.b.a(wonTex, this, "font/Droid.ttf", 70F, Color.LTGRAY);
        x.h().a(new org.anddev.andengine.g.b.a[]{wonFont});
        wonText = new org.anddev.andengine.d.g.a(
                (float) DexterityPhysics.sceneWidth * 0.5F - (wonFont.b(message) * 0.5F),
                ((float) DexterityPhysics.sceneHeight * 0.5F) - (wonFont.b() * 0.5F),
                wonFont,
                (new StringBuilder(String.valueOf(wonMessage))).append("!").toString(),
                wonMessageLength);
        scene.e().a(wonText);
        scene.a(new org.anddev.andengine.c.b.c.b(0.5F, true, new LoadingTextCallback(this)));
    }

    private void showContinuePrompt() {
        // Clearing running first stops setPaused from acting once the prompt is up.
        running = false;
        scene.b(fastTimer);
        // scene.b() is added to timeOffset after fastTimer is removed and before the other timers
        // and the physics world are taken off the scene.
        timeOffset += scene.b();
        scene.b(fiveSecondTimer);
        scene.b(invincibilityTimer);
        scene.b(freezeTimer);
        scene.b(oneSecondTimer);
        scene.b(physicsWorld);
        String message = getString(R.string.game_click_to_continue);
        org.anddev.andengine.g.c.a_2 continueTex = new org.anddev.andengine.g.c.a_2(512, 512, org.anddev.andengine.g.c.f.f);
        x.g().a(new org.anddev.andengine.g.c.a_2[]{continueTex});
        org.anddev.andengine.g.b.a continueFont = org.anddev.andengine.g.b.b.a(continueTex, this, "font/Droid.ttf", 32F, Color.LTGRAY);
        x.h().a(new org.anddev.andengine.g.b.a[]{continueFont});
        // The prompt is placed below the middle of the scene, two font-height units down, so it
        // does not cover the win or loss text drawn at the middle.
        org.anddev.andengine.d.g.b continueText = new org.anddev.andengine.d.g.b(
                (float) DexterityPhysics.sceneWidth * 0.5F - (continueFont.b(message) * 0.5F),
                ((float) DexterityPhysics.sceneHeight * 0.5F) + (continueFont.b() * 2),
                continueFont,
                message);
        scene.e().a(continueText);
        u();
    }
}
