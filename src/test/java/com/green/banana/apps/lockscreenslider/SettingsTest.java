/*
 * Drives the settings screen and checks where each preference leads: the pattern entry, the
 * background choices, the about screen, and the lock started when the screen turns off. Helpers
 * rebuild the activity, fire a preference's click listener directly and pop the next started
 * activity from the application's queue, so each call consumes what it reads. The static
 * isLockShowing flag also steers the service, so it is reset after every test.
 */
package com.green.banana.apps.lockscreenslider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;

import com.green.banana.apps.lockscreenslider.gallery.GalleryBackground;
import com.green.banana.apps.lockscreenslider.passcode.*;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0);
	private MainPreferenceActivity a;

	@After
	public void reset() {
		// Static, so a value left true would keep later tests from seeing any lock start.
		MainPreferenceActivity.isLockShowing = false;
	}

	private String click(String key) {
		// A fresh activity on each call; the field keeps it so a test can later check results it
		// received.
		a = Robolectric.setupActivity(MainPreferenceActivity.class);
		Preference p = a.findPreference(key);
		p.getOnPreferenceClickListener().onPreferenceClick(p);
		return started();
	}

	private String pickBackground(int item) {
		click("background");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return started();
	}

	private String started() {
		Intent i = shadowOf(app).getNextStartedActivity();
		// Null both when nothing was started and when the intent names no component.
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void openingStartsTheService() {
		Intent i = shadowOf(Robolectric.setupActivity(MainPreferenceActivity.class)).getNextStartedService();
		assertEquals(LockScreenService.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void patternEntryAsksForTheSavedPatternFirst() {
		assertEquals(LockScreenEditActivity.class.getName(), click("changepattern"));
		// Once a pattern is stored, the same entry asks for the old pattern instead of going
		// straight to the editor.
		ObjectStore store = ObjectStore.open(app, ConfigKeys.patternKey);
		store.put(ConfigKeys.patternValue, new PatternHolder());
		store.commit();
		assertEquals(LockOldPasswordActivity.class.getName(), click("changepattern"));
	}

	@Test
	public void devicePhotoIsPickedAndStored() {
		// Set first so the test can see the device pick clear it to an empty string.
		prefs.edit().putString("imagebackground", "bg2.jpg").commit();
		pickBackground(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Feeds the picked image back as the result of the open-document request.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(uri.toString(), prefs.getString("deviceimagebackground", null));
		assertEquals("", prefs.getString("imagebackground", null));
		assertEquals(uri, a.getContentResolver().getPersistedUriPermissions().get(0).getUri());
	}

	@Test
	public void bundledBackgroundsAndAboutOpenTheirScreens() {
		assertEquals(GalleryBackground.class.getName(), pickBackground(0));
		assertEquals(AboutActivity.class.getName(), click("about"));
	}

	/**
	 * Also checks that the lock was started with FLAG_ACTIVITY_NEW_TASK and that the broadcast
	 * started at most one activity. Peek leaves the intent queued, and the second started() call
	 * must find nothing.
	 */
	private String screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(app).peekNextStartedActivity();
		assertTrue(i == null || (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		String s = started();
		assertNull(started());
		return s;
	}

	@Test
	public void screenOffOpensTheChosenLockOnce() {
		// started again as each lock screen's onResume does, yet one receiver
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class)
				.create().startCommand(0, 1).startCommand(0, 2);
		// With no locktype stored, the pattern lock is chosen.
		assertEquals(UnlockPatternActivity.class.getName(), screenOff());
		prefs.edit().putString("locktype", "passcode").commit();
		assertEquals(UnlockPassCodeActivity.class.getName(), screenOff());
		prefs.edit().putString("locktype", "passcodeimg").commit();
		assertEquals(UnlockPassCodeIMGActivity.class.getName(), screenOff());

		MainPreferenceActivity.isLockShowing = true;
		assertNull(screenOff());
		MainPreferenceActivity.isLockShowing = false;
		// After destroy, screen-off must start nothing, so the service's receiver does not outlive
		// it.
		service.destroy();
		assertNull(screenOff());
	}
}
