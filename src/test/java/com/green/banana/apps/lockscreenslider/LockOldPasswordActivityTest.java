/*
 * Checks LockOldPasswordActivity against a saved pattern: a wrong drawing shows the error and
 * starts nothing, and the right one opens the editor and finishes.
 */
package com.green.banana.apps.lockscreenslider;

import static com.green.banana.apps.lockscreenslider.PatternRulesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockOldPasswordActivityTest {
	@Test
	public void savedPatternOpensEditorOtherShowsError() {
		// Saved before the activity is created, using the shared PatternRulesTest helper.
		save(3, 4, 5, 8);
		LockOldPasswordActivity a = Robolectric.setupActivity(LockOldPasswordActivity.class);
		View v = a.findViewById(R.id.patternss);
		// The diagonal 0, 4, 8 differs from 3, 4, 5, 8, so nothing may start yet.
		draw(v, 0, 4, 8);
		assertEquals(a.getString(R.string.error_password), ((TextView) a.findViewById(R.id.resultss)).getText().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
		draw(v, 3, 4, 5, 8);
		assertEquals(LockScreenEditActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
