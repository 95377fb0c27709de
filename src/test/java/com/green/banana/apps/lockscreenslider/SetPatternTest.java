/*
 * Walks the pattern-setting flow from start to finish. A pattern drawn on the edit screen is
 * rated, Save passes it on by intent to the confirm screen, and only a matching second drawing
 * stores it and moves on to the saving screen. A second test checks that the display-pattern menu
 * item flips a stored preference each time it is chosen.
 */
package com.green.banana.apps.lockscreenslider;

import static com.green.banana.apps.lockscreenslider.PatternRulesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SetPatternTest {
	/**
	 * Text of the result view, where both screens show their strength rating or their error.
	 */
	static String result(Activity a) {
		return ((TextView) a.findViewById(R.id.resultedit)).getText().toString();
	}

	@Test
	public void drawSaveAndConfirmSetsThePattern() {
		LockScreenEditActivity edit = Robolectric.setupActivity(LockScreenEditActivity.class);
		draw(edit.findViewById(R.id.patternedit), 0, 1, 2, 5);
		assertEquals(edit.getString(R.string.strength_average), result(edit));
		View save = edit.findViewById(R.id.btn_save);
		assertEquals(View.VISIBLE, save.getVisibility());
		save.performClick();
		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(LockScreenConfirmActivity.class.getName(), next.getComponent().getClassName());

		// Built from the started intent, so the confirm screen receives whatever the edit screen
		// put in it.
		LockScreenConfirmActivity confirm = Robolectric.buildActivity(LockScreenConfirmActivity.class, next).setup().get();
		View v = confirm.findViewById(R.id.patternedit);
		// The same dots in reverse order count as a mismatch: an error shows and nothing is
		// stored.
		draw(v, 5, 2, 1, 0);
		assertEquals(confirm.getString(R.string.error_password), result(confirm));
		assertNull(store().getObject(ConfigKeys.patternValue, PatternHolder.class));
		draw(v, 0, 1, 2, 5);
		assertEquals(SavingConfigActivity.class.getName(),
				shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		assertTrue(confirm.isFinishing());
		assertEquals("0125", dots(store().getObject(ConfigKeys.patternValue, PatternHolder.class).patterns));
	}

	@Test
	public void menuTogglesDisplayPattern() {
		LockScreenEditActivity edit = Robolectric.setupActivity(LockScreenEditActivity.class);
		RoboMenuItem item = new RoboMenuItem(R.id.toggle_display);
		item.setCheckable(true);
		item.setChecked(true);
		edit.onOptionsItemSelected(item);
		// Each default passed to getBoolean is the opposite of the expected value, so the assert
		// passes only if the key was actually written.
		assertFalse(edit.getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0).getBoolean("displayPattern", true));
		edit.onOptionsItemSelected(item);
		assertTrue(edit.getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0).getBoolean("displayPattern", false));
	}
}
