/*
 * Checks the bundled-background gallery. The entry activities start the image screen and finish, a
 * thumbnail click moves the pager, and the set button stores the chosen asset name, clears the
 * device image, shows a toast and closes.
 */
package com.green.banana.apps.lockscreenslider.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;

import com.green.banana.apps.lockscreenslider.MainPreferenceActivity;
import com.green.banana.apps.lockscreenslider.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainActivityInitsLoaderOpensGalleryAndFinishes() {
		// ImageLoader is a singleton, so it is destroyed first; isInited can then prove that
		// MainActivity set it up.
		ImageLoader.getInstance().destroy();
		Activity a = Robolectric.setupActivity(MainActivity.class);
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(SimpleImageActivity.class.getName(), started(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void thumbnailMovesPagerAndSetStoresIt() throws Exception {
		Activity g = Robolectric.setupActivity(GalleryBackground.class);
		Intent next = shadowOf(g).getNextStartedActivity();
		assertEquals(SimpleImageActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(g.isFinishing());

		Activity a = Robolectric.buildActivity(SimpleImageActivity.class, next).setup().get();
		// Lets work posted to the main looper run before the gallery is used.
		shadowOf(Looper.getMainLooper()).idle();
		Gallery gallery = a.findViewById(R.id.gallery123);
		// The view, the position and the id are all 2, which is the third thumbnail.
		gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 2);
		assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());

		a.findViewById(R.id.buttonSetWall).performClick();
		SharedPreferences p = a.getSharedPreferences(MainPreferenceActivity.PREFS_NAME, 0);
		// The stored name is the third file under imagebackground in asset listing order, matching
		// pager item 2.
		assertEquals(a.getAssets().list("imagebackground")[2], p.getString("imagebackground", null));
		assertEquals("", p.getString("deviceimagebackground", null));
		assertEquals(a.getString(R.string.set_wallpaper), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
