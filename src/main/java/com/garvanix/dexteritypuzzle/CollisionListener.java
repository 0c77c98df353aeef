package com.garvanix.dexteritypuzzle;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;

/**
 * Acts when a contact begins that involves a ball. Every match returns, so at most one effect is
 * handled per contact.
 */
final class CollisionListener
implements ContactListener {
	final DexterityPhysics physics;

	CollisionListener(DexterityPhysics physc) {
		physics = physc;
	}
	
	@Override
	public final void beginContact(Contact contact) {
		
		physics.bodyOne = contact.getFixtureA().getBody();
		physics.bodyTwo = contact.getFixtureB().getBody();
		
		for (final Ball ball : physics.balls) {
			if ((ball.body.equals(physics.bodyOne)) || (ball.body.equals(physics.bodyTwo))) {
				for (int x = 0; x < 3; x++) {
					// Bonus slots whose body is null are skipped.
					if (physics.bonusItems[x].body != null) {
						if ((physics.bonusItems[x].body.equals(physics.bodyOne)) ||
								(physics.bonusItems[x].body.equals(physics.bodyTwo))) {
							triggerGroup(physics.starEffects, 0, physics.bonusItems[x].k()[0],
									physics.bonusItems[x].k()[1]);
							physics.bonusItems[x].expired = true;
							
							// Slot 1 turns every ball red and restarts invincibilityTimer with 10. Slot 2
							// restarts freezeTimer with 10. Slot 0 only shows the star effect.
							if (x == 1)  {
								for (Ball resetBall : physics.balls) {
									resetBall.setRedTexture();
								}
								physics.invincibilityTimer.b(10);
								physics.invincibilityTimer.a();
							} else if (x == 2) {
								physics.freezeTimer.b(10);
								physics.freezeTimer.a();
							}
							
							physics.engine.b(200L);
							return;
						}
					}
				} // for (x)
				
				// Placement may leave a row short of its count; rows fill from the front, so the
				// first empty slot ends the row.
				for (int x = 0; x < GameSettings.seekerCount && physics.obstacles[DexterityPhysics.spikeType][x] != null; x++) {
					if ((physics.obstacles[DexterityPhysics.spikeType][x].body.equals(physics.bodyOne)) || 
						(physics.obstacles[DexterityPhysics.spikeType][x].body.equals(physics.bodyTwo))) {
						// If the ball is already hit, in contact, or invincible is set, the
						// spike expires instead of the ball.
						if (ball.hit || ball.inContact || GameSettings.invincible) {
							triggerGroup(physics.spikeTrails, 0,
									physics.obstacles[DexterityPhysics.spikeType][x].k()[0],
									physics.obstacles[DexterityPhysics.spikeType][x].k()[1]);
							physics.obstacles[DexterityPhysics.spikeType][x].expired = true;
							physics.engine.b(50L);
						}
						else {
							triggerGroup(physics.ballTrails, 0, ball.k()[0],
											ball.k()[1]);
							physics.engine.b(200L);
							ball.expired = true;
						}
						return;
					}
				} // for (x)
				
				// Light bars of type one. While invincible, the ball survives and the trail uses
				// offset 0.1.
				for (int x = 0; x < GameSettings.lightBarOneCount && physics.obstacles[DexterityPhysics.lightBarTypeOne][x] != null; x++) {
					if (physics.obstacles[DexterityPhysics.lightBarTypeOne][x].body.equals(physics.bodyOne) || 
						physics.obstacles[DexterityPhysics.lightBarTypeOne][x].body.equals(physics.bodyTwo)) {
						
						if (!GameSettings.invincible) {														
							triggerGroup(physics.greenTrails, 0, ball.k()[0],
											ball.k()[1]);
							ball.expired = true;
							
							physics.engine.b(200L);
						} else {
							triggerGroup(physics.greenTrails, 0.1f, ball.k()[0], ball.k()[1]);
						}
						return;
					}
				}
				
				// A lightBarZero contact multiplies the other body's velocity by 5, so (1, 2)
				// becomes (5, 10). While invincible, only the trail plays.
				for (int x = 0; x < GameSettings.lightBarZeroCount && physics.obstacles[DexterityPhysics.lightBarTypeZero][x] != null; x++) {
					if (physics.obstacles[DexterityPhysics.lightBarTypeZero][x].body.equals(physics.bodyOne)) {
						if (!GameSettings.invincible) {							
							triggerGroup(physics.lightBarZeroTrails, 0, ball.k()[0],
											ball.k()[1]);							
							physics.bodyTwo.setLinearVelocity(physics.bodyTwo.getLinearVelocity().mul(5));
						} else {
							triggerGroup(physics.lightBarZeroTrails, 0.1f, ball.k()[0], ball.k()[1]);
						}
						return;
					}
					else if (physics.obstacles[DexterityPhysics.lightBarTypeZero][x].body.equals(physics.bodyTwo)) {
						if (!GameSettings.invincible) {														
							triggerGroup(physics.lightBarZeroTrails, 0, ball.k()[0],
											ball.k()[1]);
							physics.bodyOne.setLinearVelocity(physics.bodyOne.getLinearVelocity().mul(5));
						} else {
							triggerGroup(physics.lightBarZeroTrails, 0.1f, ball.k()[0], ball.k()[1]);
						}
						return;
					}
				} // for (x)
			}
		}
	}

	/**
	 * Launches index 0 if its b() is false, otherwise the first later sprite whose b() is false.
	 * If every b() is true, nothing launches.
	 */
	private void triggerGroup(TargetSprite[] spriteGroup, float initialOffset, float xLoc, float yLoc) {
		if (spriteGroup[0].b()) {
			for (int x = 1, count = spriteGroup.length; x < count; x++) {
				if (!spriteGroup[x].b()) {
					launchTarget(spriteGroup[x], initialOffset,
							xLoc, yLoc);
					return;
				}
			}
		}
		else {
			launchTarget(spriteGroup[0], initialOffset,
					xLoc, yLoc);
		}
	}

	private void launchTarget(final TargetSprite target,
			float offset, float xLoc, float yLoc) {
		target.position.a(xLoc, yLoc);			
		target.b(true);									

		// A non-positive offset falls back to the target's own lifetime. The value goes to the scene
		// together with a ResumeCallback for this target.
		final float lifetime;
		if (offset <= 0)
			lifetime = target.lifetime;
		else
			lifetime = offset;
		
		physics.scene.a(new org.anddev.andengine.c.b.c.b(lifetime, 
					new ResumeCallback(this, target)));

	}

	/**
	 * Nothing happens when a contact ends; state changes only at the start.
	 */
	@Override
	public final void endContact(Contact contact) {
	}
}
