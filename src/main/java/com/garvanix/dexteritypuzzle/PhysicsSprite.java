package com.garvanix.dexteritypuzzle;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.c.a_2;
import org.anddev.andengine.d.d.b_2;

/**
 * A sprite that may carry a physics body. destroy() makes the b calls that match the a calls made
 * at construction.
 */
abstract class PhysicsSprite
extends org.anddev.andengine.d.f.b {
	
	public void destroy() {
		// Physics cleanup runs only if a world was set. The connector goes to physicsWorld.b
		// before the body goes to physicsWorld.a.
		if (physicsWorld != null) {
			b(false);
			removeBody();
		}
		
		// entityListener is set only by the second constructor.
		if (entityListener != null) {
			entityListener.b((org.anddev.andengine.d.d.e)this);
			entityListener.b((org.anddev.andengine.c.b.a_2)this);
		}
		
		scene.b(this);
		
		engine.g().b(A().e());
	}

	/** A sprite with a body takes it and its connector out of the world; the body is then null. */
	private void removeBody() {
		if (body != null) {
			physicsWorld.b(physicsConnector);
			physicsWorld.a(body);
			body = null;
		}
	}

	/** Reset before a new body is built (Ball, Bouncer): the old one leaves the world first. */
	@Override
	public void c() {
		removeBody();
		super.c();
	}

	/** Tear-down on a pickup (Powerup): the body leaves the world with the modifiers. */
	@Override
	public void d() {
		removeBody();
		super.d();
	}

	/** The engine calls this every frame; subclasses do their per-frame work in update. */
	@Override
	public void a(float secondsElapsed) {
		update(secondsElapsed);
	}

	/** The normal sprite update, which a subclass skips on the frames it rebuilds its body. */
	protected void update(float secondsElapsed) {
		super.a(secondsElapsed);
	}

	public Body body;

	public org.anddev.andengine.e.a.a.e physicsWorld;
	public org.anddev.andengine.e.a.a.b physicsConnector;
	public a_2 engine;
	public org.anddev.andengine.d.a.c scene;
	public Context context;
	public b_2 entityListener;
	/** Set on a ball's death, a spike's kill or a pickup; the subclass's update acts on it. */
	public boolean expired;
	
	public PhysicsSprite(String gfxFilePath, float startX,
		float startY, Context context, a_2 engine, org.anddev.andengine.d.a.c theScene) {
		super(startX, startY,
				org.anddev.andengine.g.c.b.c.a(org.anddev.andengine.g.c.d.a(new GameEngine(context, gfxFilePath)), context, gfxFilePath));
		
		this.engine = engine;
		this.scene = theScene;
		this.context = context;
		
		// The texture registered here is the one destroy() later passes to engine.g().b.
		engine.g().a(new org.anddev.andengine.g.c.a_2[]{A().e()});
		theScene.a(this);
	}

	public PhysicsSprite(String gfxFilePath, float startX,
										float startY, Context context, a_2 engine,
										 org.anddev.andengine.d.a.c theScene,
										 b_2 entityListener) {
		this(gfxFilePath, startX, startY, context, engine, theScene);
		
		this.entityListener = entityListener;
		entityListener.a((org.anddev.andengine.d.d.e)this);

	}

}
