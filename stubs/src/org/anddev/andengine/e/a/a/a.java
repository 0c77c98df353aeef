// Stand-in for the 2D engine's fixed-step PhysicsWorld (obfuscated org.anddev.andengine): the fixed-step engine (c.e)
// already updates it in steps of 1/30 s.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.math.Vector2;

public class a extends e {
	public a(Vector2 gravity) {
		super(gravity);
	}
}
