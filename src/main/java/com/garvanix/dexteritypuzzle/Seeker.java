package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.c.a_2;

public final class Seeker extends Bouncer {

	private float bestDistance = 0;
	private Ball target;
	private Vector2 steerVelocity = new Vector2();
	float targetX;
	float targetY;
	private float speedLimit = 1;
	private int retargetChance = 1;
	private Ball[] balls;
	
	public Seeker(	final String gfxFilePath, final float startX
					, final float startY, final Context context
					, final a_2 engine, final org.anddev.andengine.d.a.c layer
					, final org.anddev.andengine.e.a.a.e physicsEngine, final Ball[] balls
					, final float maxSpeed ) {
		
		super(gfxFilePath, startX, startY, context, engine, layer, physicsEngine);
		// The sign is dropped so the clamp range below is always -limit..limit; -2 gives 2.
		speedLimit = Math.abs(maxSpeed);
		physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, true, true, true, true);
		this.balls = balls;
		
	}
	
	@Override
	protected final void update(float elapsedTimeSeconds) {
		
		if (expired) {
			super.update(elapsedTimeSeconds);
			// Must follow super.update, which rebuilds body when expired is set, so physicsConnector
			// refers to the new body.
			physicsConnector = new org.anddev.andengine.e.a.a.b(this, body, true, true, true, true);
		} else super.update(elapsedTimeSeconds);
		
		// FreezePowerup sets frozen; velocity is zeroed here before any steering below.
		if(GameSettings.frozen) {
			steerVelocity.x = 0;
			steerVelocity.y = 0;
			body.setLinearVelocity(steerVelocity);
		}
		
		//Drop the target once it is hit, or re-target on a random basis
		if ((target != null && target.hit) || org.anddev.andengine.h.d.a.nextInt(100 / retargetChance) == 5) {
			target = null;
		}
		
		//Check if we should find a target
		if (target == null) {
			bestDistance = 0;
			// steerVelocity is borrowed as scratch here. The closest unhit ball wins, ties go to
			// the later one, and bestDistance 0 marks none chosen yet. If every ball is hit,
			// target stays null.
			for (Ball b : balls) {
				if (!b.hit) {
					steerVelocity.set(b.k()[0], b.k()[1]);
					targetX = k()[0];
					targetY = k()[1];
					if (bestDistance == 0 || !(bestDistance < steerVelocity.dst(targetX, targetY))) {
						target = b;
						bestDistance = steerVelocity.dst(targetX, targetY);
					}
				}
			}
		}
		
		//Move towards the target if there is one
		if (target != null) {
			Ball b = target;
			Body me = body;
			final float speed = this.speedLimit * 2;
			
			//Basic pathing (trying to match trajectories). Accelerating INTO
			//the current directional path in order to achieve an interception
			//without really framing a particular point at this stage
			if (b.k()[0] > k()[0]) steerVelocity.x = me.getLinearVelocity().x + Math.abs(me.getLinearVelocity().x * speed);
			else steerVelocity.x = me.getLinearVelocity().x - Math.abs(me.getLinearVelocity().x * speed);
			
			if (b.k()[1] > k()[1]) steerVelocity.y = me.getLinearVelocity().y + Math.abs(me.getLinearVelocity().y * speed);
			else steerVelocity.y = me.getLinearVelocity().y - Math.abs(me.getLinearVelocity().y * speed);
			
			//Clamp to the max speed allowed for this object
			steerVelocity.x = org.anddev.andengine.h.d.a(-1 * this.speedLimit, this.speedLimit, steerVelocity.x);
			steerVelocity.y = org.anddev.andengine.h.d.a(-1 * this.speedLimit, this.speedLimit, steerVelocity.y);
			
			//Rotational pathing (trying to match bearings). Performing
			//possible simple rotational movement in order to match the bearing of the target
			final float neededBearing = (float) (Math.atan2(steerVelocity.y
					, steerVelocity.x) - Math.atan2(me.getLinearVelocity().y
							, me.getLinearVelocity().x));
			me.setAngularVelocity(me.getAngularVelocity() + neededBearing * 0.05f);
			me.setAngularVelocity(org.anddev.andengine.h.d.a(-3.0f, 3.0f, me.getAngularVelocity()));
			
			//Apply the resultant steering force
			if(GameSettings.invincible) {
				// mul changes steerVelocity in place, and the seeker moves away: (1, -0.5) becomes
				// (-1.1, 0.55), 10% past speedLimit.
				body.setLinearVelocity(this.steerVelocity.mul(-1.1f));
			} else body.setLinearVelocity(steerVelocity);
		}
	}
}
