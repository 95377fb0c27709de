/*
 * Robolectric shadow that gives null from getFastDrawable, so screens see no wallpaper; it applies
 * only to tests whose config lists it.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Replaces Robolectric's own WallpaperManager shadow, which does not load on SDK 35: no wallpaper is set. */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
	@Implementation
	protected Drawable getFastDrawable() {
		return null;
	}
}
