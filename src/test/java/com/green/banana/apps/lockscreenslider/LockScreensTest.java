/*
 * Robolectric tests of the three unlock screens, driven by passcode and background settings in
 * PREFS_NAME. They cover keypad editing and checking, the dot row of the image variant, decoding a
 * device photo as the background, and closing when a call rings. Settings are written before each
 * activity is created, since the screens read them during setup.
 */
package com.green.banana.apps.lockscreenslider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;

import com.green.banana.apps.lockscreenslider.passcode.*;
import com.green.banana.apps.lockscreenslider.util.LockUtils;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes one string setting synchronously, then runs the activity through create, start and
	 * resume.
	 */
	private static <T extends Activity> T open(Class<T> c, String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0)
				.edit().putString(key, value).commit();
		return Robolectric.setupActivity(c);
	}

	private static void press(View o, int... ids) {
		for (int id : ids) {
			o.findViewById(id).performClick();
		}
	}

	/**
	 * Reports whether the shadow vibrator is running.
	 */
	private static boolean vibrated(Activity a) {
		return shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void keypadEditsAndChecksThePasscode() {
		UnlockPassCodeActivity a = open(UnlockPassCodeActivity.class, "password", "1234");
		View o = a.overlayLayout;
		TextView code = (TextView) o.findViewById(R.id.editText1);
		press(o, R.id.one_btn, R.id.two_btn);
		assertEquals("12", code.getText().toString());
		// Back removes the last digit, and a long click clears the whole entry.
		press(o, R.id.back_btn);
		assertEquals("1", code.getText().toString());
		o.findViewById(R.id.back_btn).performLongClick();
		assertEquals("", code.getText().toString());

		// 1243 does not match 1234, so the entry is cleared, the device vibrates and the screen
		// stays.
		press(o, R.id.one_btn, R.id.two_btn, R.id.four_btn, R.id.three_btn);
		assertEquals("", code.getText().toString());
		assertTrue(vibrated(a));
		assertFalse(a.isFinishing());
		press(o, R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.four_btn);
		assertTrue(a.isFinishing());
	}

	private static int dot(ViewGroup dots, int i) {
		// The resource ID a dot's background came from shows which image it displays.
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void dotsFollowTheKeysAndTheRightCodeUnlocks() throws Exception {
		UnlockPassCodeIMGActivity a = open(UnlockPassCodeIMGActivity.class, "password", "12");
		// overlayLayout is read through reflection, since it is not accessible from this class.
		Field f = UnlockPassCodeIMGActivity.class.getDeclaredField("overlayLayout");
		f.setAccessible(true);
		View o = (View) f.get(a);
		ViewGroup dots = (ViewGroup) o.findViewById(R.id.imageview);
		// One dot per passcode character, so "12" gives 2.
		assertEquals(2, dots.getChildCount());
		// The locked state is true while the screen is up and false after an unlock.
		assertTrue(LockUtils.isLockedLastState(a));

		press(o, R.id.one_btn);
		// After one key the first dot is filled and the second is still open.
		assertEquals(R.drawable.feelpass, dot(dots, 0));
		assertEquals(R.drawable.open_dot, dot(dots, 1));
		// A second 1 completes the wrong code 11. The dots go back to open without changing in
		// number, and the device vibrates.
		press(o, R.id.one_btn);
		assertEquals(2, dots.getChildCount());
		assertEquals(R.drawable.open_dot, dot(dots, 0));
		assertTrue(vibrated(a));
		assertFalse(a.isFinishing());

		press(o, R.id.one_btn, R.id.two_btn);
		assertTrue(a.isFinishing());
		assertFalse(LockUtils.isLockedLastState(a));
	}

	@Test
	public void dotsScreenWithoutPasscodeFinishesAtOnce() {
		// With an empty passcode the screen finishes during setup.
		assertTrue(open(UnlockPassCodeIMGActivity.class, "password", "").isFinishing());
	}

	@Test
	public void devicePhotoIsTheBackground() throws Exception {
		// The odd 37x23 size shows the file was decoded, and not some other image.
		File png = tmp.newFile("bg.png");
		OutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Written before open adds the URI, so both settings are in place when the screen sets up.
		RuntimeEnvironment.getApplication().getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0)
				.edit().putString("imagebackground", "").commit();
		UnlockPassCodeActivity a = open(UnlockPassCodeActivity.class, "deviceimagebackground",
				Uri.fromFile(png).toString());
		ImageView img = (ImageView) a.overlayLayout.findViewById(R.id.img_unlock);
		Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
		assertEquals(37, shown.getWidth());
		assertEquals(23, shown.getHeight());
	}

	@Test
	public void callClosesEachLockScreenThatStillShowsAndItIsDestroyedOnce() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0).edit().putString("password", "12").commit();
		final List<Object> destroyed = new ArrayList<Object>();
		// The proxy implements every lifecycle callback. Only onActivityDestroyed records its
		// activity; the rest return null, which is fine for void methods.
		app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class },
				(proxy, m, args) -> {
					if (m.getName().equals("onActivityDestroyed"))
						destroyed.add(args[0]);
					return null;
				}));
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// For each screen there is one instance already destroyed and one still showing.
		for (Class<? extends Activity> c : Arrays.asList(UnlockPatternActivity.class, UnlockPassCodeActivity.class,
				UnlockPassCodeIMGActivity.class)) {
			Activity gone = Robolectric.buildActivity(c).setup().pause().stop().destroy().get();
			ActivityController<? extends Activity> shown = Robolectric.buildActivity(c).setup();
			// Ringing must finish the showing screen and leave the destroyed one alone.
			phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
			assertTrue(shown.get().isFinishing());
			assertFalse(c.getName(), gone.isFinishing());
			shown.pause().stop().destroy();
			// The showing screen must be destroyed exactly once after it is finished by the call.
			assertEquals(c.getName(), 1, Collections.frequency(destroyed, shown.get()));
			// Set back to idle, so the next loop's RINGING is a change of state.
			phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		}
	}
}
