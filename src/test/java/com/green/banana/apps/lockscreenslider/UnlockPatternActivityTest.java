/*
 * Checks the pattern unlock screen. It closes on the first drawing when no pattern is stored,
 * closes when a call starts ringing, and shows the asset background named in the preferences.
 */
package com.green.banana.apps.lockscreenslider;

import static com.green.banana.apps.lockscreenslider.PatternRulesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockPatternActivityTest {
	@Test
	public void closesAtOnceWhenNoneSaved() {
		UnlockPatternActivity a = Robolectric.setupActivity(UnlockPatternActivity.class);
		draw(a.contentView.findViewById(R.id.pattern), 4);
		assertTrue(a.isFinishing());
	}

	@Test
	public void ringingCallCloses() {
		// A stored pattern keeps the screen open, so the later finish can only come from the call.
		save(0, 1, 2, 5);
		UnlockPatternActivity a = Robolectric.setupActivity(UnlockPatternActivity.class);
		assertFalse(a.isFinishing());
		// Setting the state on the shadow telephony manager tells registered listeners, and that
		// is what must close the screen.
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(a.isFinishing());
	}

	@Test
	public void assetBackgroundIsShown() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		app.getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0).edit()
				.putString("imagebackground", "bg_green.png").commit();
		UnlockPatternActivity a = Robolectric.setupActivity(UnlockPatternActivity.class);
		ImageView img = (ImageView) a.contentView.findViewById(R.id.img_unlock);
		// sameAs compares size and pixels, so the shown bitmap must match the decoded asset rather
		// than just any image.
		assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeStream(app.getAssets().open("imagebackground/bg_green.png"))));
	}
}
