/*
 * Entry activity that initializes the global Universal Image Loader with its default
 * configuration, opens SimpleImageActivity with fragment index 2 in the extras, and finishes
 * itself at once so it does not stay on the back stack.
 */
package com.green.banana.apps.lockscreenslider.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GalleryBackground extends FragmentActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader singleton must be initialized before ImagePagerFragment calls displayImage on
		// it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		final Intent newintent = new Intent(this, SimpleImageActivity.class);
		newintent.putExtra("com.amapps.mobile.lockscreen.gallery.FRAGMENT_INDEX", 2);
		startActivity(newintent);
		finish();
	}

}
