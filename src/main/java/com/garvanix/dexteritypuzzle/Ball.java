package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.c.a_2;
import org.anddev.andengine.d.d.b_2;

public final class Ball extends GameEntity {

	public boolean hit = false;
	public boolean respawning = false;
	public boolean inContact = false;
	public boolean canRespawn = true;
	protected boolean ghost = false;
	private boolean velocityClamped;
	private final Vector2 clampedVelocity = new Vector2();
	public org.anddev.andengine.c.b.c.b contactListener = new org.anddev.andengine.c.b.c.b(
			0.5f,
			true,
			new BallContactListener(this));
	/**
	 * Read at construction and on every body rebuild in update, so a change applies to each ball's
	 * next body.
	 */
	public static float linearDamping = 0.1f;
	public static float angularDamping = 0.1f;
	private int ballIndex;

	public Ball(  final int ballIndex, final float startX, final float startY
				, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c textureRegion
				, final b_2 currentOngoingScene, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		// ballIndex picks the texture set: index 2 loads gfx/ball2Silver.png here and
		// gfx/ball2Red.png in setRedTexture.
		super("gfx/ball" + ballIndex + "Silver.png", startX, startY, context, engine, textureRegion);
		
		this.ballIndex = ballIndex;
		b_5 = physicsEngine;
		a = org.anddev.andengine.e.a.a.d.b(physicsEngine,
				this,
				BodyType.DynamicBody,
				org.anddev.andengine.e.a.a.d.a(0.5f, 0.5f));
		a.setLinearDamping(Ball.linearDamping);
		a.setAngularDamping(Ball.angularDamping);
		c_5 = new org.anddev.andengine.e.a.a.b(this, a, true, true, true, true);
		physicsEngine.a(c_5);
		b(true);
		currentOngoingScene.a(contactListener);
		
	}
	
	public final void setRedTexture() {
		org.anddev.andengine.g.c.b.c.a(A().e(), g, "gfx/ball" + ballIndex + "Red.png");
	}
	
	public final void setSilverTexture() {
		org.anddev.andengine.g.c.b.c.a(A().e(), g, "gfx/ball" + ballIndex + "Silver.png");
	}
	
	@Override
	protected final void update(float elapsedTimeSeconds) {
		
		if (h || respawning) {
			if(h) {
				// maxLives drops only when vibrationEnabled is off and the ball is not a ghost
				// that can no longer respawn. debugEnabled is set with every drop.
				if(GameSettings.vibrationEnabled || (ghost && ! canRespawn))
					;
				else {
					GameSettings.maxLives--;
					GameSettings.debugEnabled = true;
				}
				// Cleared here so that when h and respawning are both set, the rebuilt body below
				// stays awake.
				respawning = false;
				//Respawn in a random corner of the scene
				switch (org.anddev.andengine.h.d.a(0, 3)) {
					case 0: i = 0.0f; j = 0.0f;  break;
					case 1: i = DexterityPhysics.sceneWidth - n(); j = 0.0f; break;
					case 2: i = 0.0f; j = DexterityPhysics.sceneHeight - h(); break;
					case 3: i = DexterityPhysics.sceneWidth - n(); j = DexterityPhysics.sceneHeight - h();	break;
				}
			}
			super.c();
			a = org.anddev.andengine.e.a.a.d.b(b_5,
					this,
					BodyType.DynamicBody,
					org.anddev.andengine.e.a.a.d.a(0.5f, 0.5f));
			a.setLinearDamping(Ball.linearDamping);
			a.setAngularDamping(Ball.angularDamping);
			c_5 = new org.anddev.andengine.e.a.a.b(this, a, true, true, true, true);
			b_5.a(c_5);
			b(true);
			
			// Reached only when respawning was set without h, so the new body starts asleep.
			if(respawning) {
				respawning = false;
				a.setAwake(false);
			}
			if(h)
				h = false;
				
		} else {
			// A decayFactor of 1 skips this. Otherwise only components opposing gravity shrink:
			// with gravity.x 9.8 and factor 0.9, vx -2 becomes -1.8 while vy is kept.
			if (GameSettings.decayFactor != 1) {
				velocityClamped = false;
				//Scale down the velocity components that move against gravity
				if ((DexterityPhysics.gravity.x > 0 && a.getLinearVelocity().x < 0)
						|| (DexterityPhysics.gravity.x < 0 && a.getLinearVelocity().x > 0)) {
					clampedVelocity.x = a.getLinearVelocity().x * GameSettings.decayFactor;
					velocityClamped = true;
				} else clampedVelocity.x = a.getLinearVelocity().x;
				if ((DexterityPhysics.gravity.y > 0 && a.getLinearVelocity().y < 0)
						|| (DexterityPhysics.gravity.y < 0 && a.getLinearVelocity().y > 0)) {
					clampedVelocity.y = a.getLinearVelocity().y * GameSettings.decayFactor;
					velocityClamped = true;
				} else clampedVelocity.y = a.getLinearVelocity().y;
				if (velocityClamped) a.setLinearVelocity(clampedVelocity);
			}
			super.update(elapsedTimeSeconds);
		}
	}
	
	/**
	 * True when A lies outside 0..left or B outside 0..bottom; values equal to a bound count as
	 * inside.
	 */
	public final boolean isOutOfBounds(int left, int bottom) {
		
		return (A > left || A < 0 || B > bottom || B < 0);
		
	}

}
