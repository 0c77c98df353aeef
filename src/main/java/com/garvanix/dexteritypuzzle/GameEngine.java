package com.garvanix.dexteritypuzzle;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * The texture source of an asset image: its size, so that a texture is made to fit it.
 */
final class GameEngine implements org.anddev.andengine.g.c.c.a {
	private final BitmapFactory.Options bounds = new BitmapFactory.Options();

	GameEngine(Context context, String assetPath) {
		bounds.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException(assetPath, e);
		}
	}

	@Override
	public int a() {
		return bounds.outWidth;
	}

	@Override
	public int b() {
		return bounds.outHeight;
	}
}
