/*
 * Keeps one boolean, KEY_PREF_SAVE_STATE_SCREEN, in its own preferences file. Constructing an
 * instance sets it to true, overwriting any earlier false, and setSaveStateEnabled writes the
 * given value afterwards.
 */
package com.green.banana.apps.lockscreenslider.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved status state screen manager
 * 
 */
public final class ScreenStatePrefs {

	Context context;

	SharedPreferences prefs;
	/**
	 * One editor is created per instance and reused for every write, and each commit stores
	 * synchronously.
	 */
	SharedPreferences.Editor editor;

	public ScreenStatePrefs(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("PREF_SAVE_STATE_SCREEN",
				Context.MODE_PRIVATE);

		editor = prefs.edit();
		editor.putBoolean("KEY_PREF_SAVE_STATE_SCREEN", true);
		editor.commit();
	}

	public final void setSaveStateEnabled(final boolean isEnabled) {
		editor.putBoolean("KEY_PREF_SAVE_STATE_SCREEN", isEnabled);
		editor.commit();
	}

}
