/*
 * Tests HomeActivity's two paths. A plain launch forwards to the settings screen and finishes. A
 * launch with the turn_off extra locks the keyguard, vibrates for 50 ms, goes to the home screen
 * and finishes.
 */
package com.green.banana.apps.lockscreenslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void launcherOpensSettingsAndFinishes() {
		HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainPreferenceActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void turnOffExtraLocksVibratesAndGoesHome() {
		Context context = RuntimeEnvironment.getApplication();
		// Only the presence of the extra matters; its value is empty.
		Intent intent = new Intent(context, HomeActivity.class).putExtra("turn_off", "");
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

		// The lock state is read back from the Robolectric KeyguardManager.
		assertTrue(((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		assertEquals(50, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The home screen is recognised by the CATEGORY_HOME category of the started intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}
}
