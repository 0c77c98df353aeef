/*
 * Runs a dynamic physics ball. Each frame, if expired or respawning is set, update rebuilds the
 * body; an expiry also costs a life unless protected and moves the ball to a corner, while a bare
 * respawn leaves the new body asleep. Otherwise update scales down velocity components that oppose
 * DexterityPhysics.gravity and then runs the normal update. contactTimer wraps a
 * BallContactListener, which clears inContact, and is registered with the scene given to the
 * constructor.
 */
package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.c.a_2;
import org.anddev.andengine.d.d.b_2;

public final class Ball extends PhysicsSprite {

	public boolean hit = false;
	public boolean respawning = false;
	public boolean inContact = false;
	public boolean canRespawn = true;
	protected boolean ghost = false;
	private boolean velocityClamped;
	private final Vector2 clampedVelocity = new Vector2();
	public org.anddev.andengine.c.b.c.b contactTimer = new org.anddev.andengine.c.b.c.b(
			0.5f,
			true,
			new BallContactListener(this));
	/**
	 * Static, so one value covers every Ball; it is read only when a body is built, so a change
	 * takes effect at the next rebuild.
	 */
	public static float linearDamping = 0.1f;
	public static float angularDamping = 0.1f;
	private int ballIndex;

	public Ball(  final int ballIndex, final float startX, final float startY
				, final Context context, final a_2 engine, final org.anddev.andengine.d.a.c layer
				, final b_2 currentOngoingScene, final org.anddev.andengine.e.a.a.e physicsEngine ) {
		
		// The texture path uses ballIndex, e.g. 2 gives gfx/ball2Silver.png; the Red and Silver
		// setters load the matching variant for the same index.
		super("gfx/ball" + ballIndex + "Silver.png", startX, startY, context, engine, layer);
		
		this.ballIndex = ballIndex;
		physicsWorld = physicsEngine;
		// This body, damping and connector setup must stay matched with the rebuild in update.
		body = org.anddev.andengine.e.a.a.d.b(physicsEngine,
				this,
				BodyType.DynamicBody,
				org.anddev.andengine.e.a.a.d.a(0.5f, 0.5f));
		body.setLinearDamping(Ball.linearDamping);
		body.setAngularDamping(Ball.angularDamping);
		physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, true, true, true, true);
		physicsEngine.a(physicsConnector);
		b(true);
		currentOngoingScene.a(contactTimer);
		
	}
	
	public final void setRedTexture() {
		org.anddev.andengine.g.c.b.c.a(A().e(), context, "gfx/ball" + ballIndex + "Red.png");
	}
	
	public final void setSilverTexture() {
		org.anddev.andengine.g.c.b.c.a(A().e(), context, "gfx/ball" + ballIndex + "Silver.png");
	}
	
	@Override
	protected final void update(float elapsedTimeSeconds) {
		
		if (expired || respawning) {
			if(expired) {
				// A life is lost only when invincible is off and the ball is not a ghost
				// that can no longer respawn. heartsTextStale is set with every loss.
				if(GameSettings.invincible || (ghost && ! canRespawn))
					;
				else {
					GameSettings.lives--;
					GameSettings.heartsTextStale = true;
				}
				// Cleared here so that when expired and respawning are both set, the rebuilt body below
				// stays awake.
				respawning = false;
				//Respawn in a random corner of the scene
				switch (org.anddev.andengine.h.d.a(0, 3)) {
					// The switch has no default, so any value outside 0 to 3 leaves i and j
					// unchanged.
					case 0: i = 0.0f; j = 0.0f;  break;
					case 1: i = DexterityPhysics.sceneWidth - n(); j = 0.0f; break;
					case 2: i = 0.0f; j = DexterityPhysics.sceneHeight - h(); break;
					case 3: i = DexterityPhysics.sceneWidth - n(); j = DexterityPhysics.sceneHeight - h();	break;
				}
			}
			super.c();
			body = org.anddev.andengine.e.a.a.d.b(physicsWorld,
					this,
					BodyType.DynamicBody,
					org.anddev.andengine.e.a.a.d.a(0.5f, 0.5f));
			body.setLinearDamping(Ball.linearDamping);
			body.setAngularDamping(Ball.angularDamping);
			physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, true, true, true, true);
			physicsWorld.a(physicsConnector);
			b(true);
			
			// Reached only when respawning was set without expired, so the new body starts asleep.
			if(respawning) {
				respawning = false;
				body.setAwake(false);
			}
			if(expired)
				expired = false;
				
		} else {
			// A factor of 1 would leave velocity unchanged, so the work is skipped. With gravity.x
			// 9.8, velocity.x -4 and factor 0.5, x becomes -2; a component moving with gravity, or
			// one whose gravity component is zero, is kept as is.
			if (GameSettings.decayFactor != 1) {
				velocityClamped = false;
				//Scale down the velocity components that move against gravity
				if ((DexterityPhysics.gravity.x > 0 && body.getLinearVelocity().x < 0)
						|| (DexterityPhysics.gravity.x < 0 && body.getLinearVelocity().x > 0)) {
					clampedVelocity.x = body.getLinearVelocity().x * GameSettings.decayFactor;
					velocityClamped = true;
				} else clampedVelocity.x = body.getLinearVelocity().x;
				if ((DexterityPhysics.gravity.y > 0 && body.getLinearVelocity().y < 0)
						|| (DexterityPhysics.gravity.y < 0 && body.getLinearVelocity().y > 0)) {
					clampedVelocity.y = body.getLinearVelocity().y * GameSettings.decayFactor;
					velocityClamped = true;
				} else clampedVelocity.y = body.getLinearVelocity().y;
				if (velocityClamped) body.setLinearVelocity(clampedVelocity);
			}
			super.update(elapsedTimeSeconds);
		}
	}
	
	/**
	 * True when A exceeds left or is negative, or B exceeds bottom or is negative; with left 480,
	 * A 500 gives true, while A of exactly 480 or 0 counts as in bounds.
	 */
	public final boolean isOutOfBounds(int left, int bottom) {
		
		return (A > left || A < 0 || B > bottom || B < 0);
		
	}

}
