/*
 * Robolectric tests of AboutActivity. One checks the texts the layout shows. The other checks that
 * the privacy button, the website link and a five-star rating each start a view of the expected
 * URI, while a lower rating starts nothing.
 */
package com.green.banana.apps.lockscreenslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private static String text(AboutActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call consumes one started
	 * activity. The call fails if nothing was started.
	 */
	private static String nextUri(AboutActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void showsNameVersionAndCopyright() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

		assertEquals("Lock Screen Slider", text(activity, R.id.project_name));
		assertEquals("Version 1.0", text(activity, R.id.version));
		assertEquals("Lock Screen Slider, all rights reserved.", text(activity, R.id.copyrights_one));
		assertEquals("Copyright 2016", text(activity, R.id.copyrights_two));
	}

	@Test
	public void linksAndHighRatingOpenTheirPages() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		// Registers an activity for this view intent in the shadow package manager, so the policy
		// link has a match to resolve to.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);

		activity.findViewById(R.id.btn_privacy_policy).performClick();
		assertEquals("https://privacy.example/policy", nextUri(activity));
		activity.findViewById(R.id.app_website).performClick();
		assertEquals("market://search?q=pub:Sample+Publisher", nextUri(activity));

		RatingBar rating = (RatingBar) activity.findViewById(R.id.rating_5_stars);
		// Four stars must start nothing; the null check runs before the five-star rating.
		rating.setRating(4);
		assertNull(shadowOf(activity).getNextStartedActivity());
		rating.setRating(5);
		// The details URI uses the running package name.
		assertEquals("market://details?id=" + activity.getPackageName(), nextUri(activity));
	}
}
