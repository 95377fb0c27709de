/*
 * Hosts a single ImagePagerFragment as the whole content view and passes the launching intent's
 * extras to it as arguments.
 */
package com.green.banana.apps.lockscreenslider.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SimpleImageActivity extends FragmentActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().getIntExtra("com.amapps.mobile.lockscreen.gallery.FRAGMENT_INDEX", 0);

		final String tag = ImagePagerFragment.class.getSimpleName();
		// After a configuration change, the fragment manager already holds the fragment under this
		// tag, so it is reused rather than a second instance being built.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			fragment = new ImagePagerFragment();
			fragment.setArguments(getIntent().getExtras());
		}

		// replace puts the fragment into android.R.id.content, swapping out whatever was there.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, fragment, tag).commit();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}
}
