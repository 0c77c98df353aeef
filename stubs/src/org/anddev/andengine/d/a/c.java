// Stand-in for the 2D engine's Layer (obfuscated org.anddev.andengine): an ordered list of entities.
package org.anddev.andengine.d.a;

import java.util.ArrayList;
import org.anddev.andengine.d.a_2;

public class c {
	/** The entities, in the order they were added. */
	public final ArrayList<a_2> entities = new ArrayList<>();

	/** Adds an entity. */
	public void a(a_2 entity) {
		entities.add(entity);
	}

	/** Removes an entity. */
	public void b(a_2 entity) {
		entities.remove(entity);
	}

	/** The number of entities. */
	public int c() {
		return entities.size();
	}

	/** Removes the last entity. */
	public void d() {
		entities.remove(entities.size() - 1);
	}
}
