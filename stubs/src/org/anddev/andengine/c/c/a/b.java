// Stand-in for the 2D engine's fill resolution policy (obfuscated org.anddev.andengine): the view fills its parent.
package org.anddev.andengine.c.c.a;

import android.view.ViewGroup;

public class b {
	/** Layout params of the render view under this policy. */
	public ViewGroup.LayoutParams layoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
