/*
 * Checks that the saving screen is not finishing right after create, and that it finishes by
 * itself once more than half a second of real time has passed.
 */
package com.green.banana.apps.lockscreenslider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SavingConfigActivityTest {
	@Test
	public void closesItselfAfterHalfASecond() throws Exception {
		// the timer starts at the end of onCreate; the first setup is too slow to check after resume
		ActivityController<SavingConfigActivity> c = Robolectric.buildActivity(SavingConfigActivity.class).create();
		assertFalse(c.get().isFinishing());
		c.start().resume().visible();
		// Sleeping 800 ms of real time outlasts the half-second delay, so the delayed close is
		// already waiting; idling the main looper then runs it.
		Thread.sleep(800);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.get().isFinishing());
	}
}
