package com.garvanix.dexteritypuzzle;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * The first shape must be a ColorCircleSprite and the second a Ball, or the casts fail.
 */
final class BallCollisionHandler
implements org.anddev.andengine.c.b.a.b {
	final DexterityPhysics physics;

	BallCollisionHandler(DexterityPhysics physc) {
		physics = physc;
	}
	
	@Override
	public final boolean a(org.anddev.andengine.d.e.b circle,
								org.anddev.andengine.d.e.b shape) {
		
		Ball ball = (Ball)shape;

		physics.circleX = circle.k()[0];
		physics.ballX = shape.k()[0];
		physics.circleY = circle.k()[1];
		physics.ballY = shape.k()[1];
		
		// Inner zone: k() values lie within innerZoneScale times the circle's n() and h(). With n()
		// returning 40 and a factor of 0.25, the window is 10.
		if ((Math.abs(physics.circleX - physics.ballX) < circle.n() * GameSettings.innerZoneScale) && 
			(Math.abs(physics.circleY - physics.ballY) < circle.h() * GameSettings.innerZoneScale)) {
			// The ball settles only while both gravity components and its speed are under the
			// thresholds. Otherwise it is freed and given gravity as its velocity.
			if ((Math.abs(DexterityPhysics.gravity.x) < GameSettings.maxSettleTilt) && 
			    (Math.abs(DexterityPhysics.gravity.y) < GameSettings.maxSettleTilt) && 
			    (ball.body.getLinearVelocity().len() < GameSettings.maxSettleSpeed) && !ball.inContact) {
				// A hit ball that is still awake frees the circle and marks itself in contact.
				if ((ball.hit) && (ball.body.isAwake())) {
					ball.inContact = true;
					((ColorCircleSprite)circle).setOccupant(null);
					ball.contactTimer.a();
				}
				else if (!ball.hit) {
					((ColorCircleSprite)circle).setOccupant(ball);
					
					physics.engine.b(50l);

					// Stops the ball and aims its box at the circle: the reset position i, j that
					// Ball.update goes back to. A circle at 100 with a ball n() of 20 gives i 90.
					ball.body.setLinearVelocity(DexterityPhysics.tmpVector.set(0f, 0f));
					ball.hit = true;
					ball.respawning = true;
					
					ball.i = physics.circleX - ball.n() * 0.5f;
					ball.j = physics.circleY - ball.h() * 0.5f;
				}
			}
			else {
				 ((ColorCircleSprite)circle).setOccupant(null);
				
				ball.hit = false;
				ball.body.setLinearVelocity(DexterityPhysics.gravity);
			}
		}
		else if ((Math.abs(physics.circleX - physics.ballX) < circle.n() * GameSettings.middleZoneScale) && 
				(Math.abs(physics.circleY - physics.ballY) < circle.h() * GameSettings.middleZoneScale)) {
			
			if (ball.inContact) {
				ball.inContact = false;
			}
			
			// Middle zone, scaled by middleZoneScale. The outer zone below uses outerZonePull. Both
			// rebuild tmpVector and then set it as the velocity.
			applyBounce(circle, shape, ball.body, GameSettings.middleZonePull);
			alignToVelocity(ball.body);
			
			ball.body.setLinearVelocity(DexterityPhysics.tmpVector);
		}
		else {
			applyBounce(circle, shape, ball.body, GameSettings.outerZonePull);
			alignToVelocity(ball.body);

			ball.body.setLinearVelocity(DexterityPhysics.tmpVector);
		}
		
		return true;
	}
	
	/**
	 * Must run after applyBounce fills tmpVector. It turns by the angle between the new and the
	 * current velocity, times turnGain.
	 */
	private static void alignToVelocity(Body body) {
	    body.setAngularVelocity(body.getAngularVelocity() + (float)(Math.atan2(DexterityPhysics.tmpVector.y, DexterityPhysics.tmpVector.x) - Math.atan2(body.getLinearVelocity().y, body.getLinearVelocity().x)) * GameSettings.turnGain);

	    // Clamp the angular velocity to [-3, 3]
	    body.setAngularVelocity(org.anddev.andengine.h.d.a(-3.0f, 3.0f, body.getAngularVelocity()));
	}
	
	/**
	 * Writes into the shared tmpVector. Each component gains |v * factor| toward the sensor: v.x
	 * -2, factor 0.5, sensor to the right gives -1.
	 */
	private static void applyBounce(org.anddev.andengine.d.e.b sensor,
							   org.anddev.andengine.d.e.b touched, Body body,
																float factor) {
		if (sensor.k()[0] > touched.k()[0]) {
			DexterityPhysics.tmpVector.x = body.getLinearVelocity().x + Math.abs(body.getLinearVelocity().x * factor);
		}
		else {
			DexterityPhysics.tmpVector.x = body.getLinearVelocity().x - Math.abs(body.getLinearVelocity().x * factor);
		}

		if (sensor.k()[1] > touched.k()[1]) {
			DexterityPhysics.tmpVector.y = body.getLinearVelocity().y + Math.abs(body.getLinearVelocity().y * factor);
		}
		else {
			DexterityPhysics.tmpVector.y = body.getLinearVelocity().y - Math.abs(body.getLinearVelocity().y * factor);
		}						
	}

}
