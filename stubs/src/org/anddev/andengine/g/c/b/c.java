// Stand-in for the 2D engine's TextureRegionFactory (obfuscated org.anddev.andengine): asset images into textures.
package org.anddev.andengine.g.c.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

public final class c {
	private c() {
	}

	/** Loads the asset image into the texture (replacing what it held) and returns its region. */
	public static b a(org.anddev.andengine.g.c.a_2 texture, Context context, String assetPath) {
		Bitmap bitmap;
		try (InputStream in = context.getAssets().open(assetPath)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalArgumentException(assetPath, e);
		}
		texture.asset = assetPath;
		return new b(texture, bitmap.getWidth(), bitmap.getHeight());
	}
}
