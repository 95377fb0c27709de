/*
 * Unit checks for the app's small widgets: the slide view, the overlay dialog controller and the
 * icon list adapter.
 */
package com.green.banana.apps.lockscreenslider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	public void slideAnimatesItsThreeLayers() {
		// Built with an empty attribute set; the three layers must already be animating straight
		// after construction.
		Slide s = new Slide(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		for (int id : new int[] { R.id.rl1, R.id.rl2, R.id.rl3 })
			assertNotNull(s.findViewById(id).getAnimation());
	}

	@Test
	public void overlayShowsOnceAndHides() {
		Activity a = Robolectric.setupActivity(Activity.class);
		OverlayController c = new OverlayController();
		c.show(a);
		// A second show while one dialog is up must not open another.
		c.show(a);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog d = ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Gaining focus is what applies the immersive flags; the mask compares only those two
		// flags and ignores any others that are set.
		d.onWindowFocusChanged(true);
		int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		assertEquals(hidden, d.getWindow().getDecorView().getSystemUiVisibility() & hidden);
		c.hide();
		assertFalse(d.isShowing());
	}

	@Test
	public void iconRowShowsLabelAndIcon() {
		Activity a = Robolectric.setupActivity(Activity.class);
		IconArrayAdapter ad = new IconArrayAdapter(a, new String[] { "A", "B" },
				new Integer[] { R.drawable.ic_empty, R.drawable.ic_error });
		// Position 1 pairs label B with ic_error; the icon is the left compound drawable, index 0.
		TextView t = (TextView) ad.getView(1, null, new FrameLayout(a)).findViewById(android.R.id.text1);
		assertEquals("B", t.getText().toString());
		Drawable d = t.getCompoundDrawables()[0];
		assertEquals(R.drawable.ic_error, shadowOf(d).getCreatedFromResId());
	}
}
