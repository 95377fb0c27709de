/*
 * Launcher-style activity that initializes the global Universal Image Loader with its defaults,
 * starts SimpleImageActivity with fragment index 2, and finishes at once so only the gallery
 * screen remains.
 */
package com.green.banana.apps.lockscreenslider.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends FragmentActivity {
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialization must come first, because the fragment shown next calls displayImage on
		// this singleton.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		
		Intent newintent = new Intent(this, SimpleImageActivity.class);
		newintent.putExtra("com.amapps.mobile.lockscreen.gallery.FRAGMENT_INDEX", 2);
		startActivity(newintent);
		finish();
		
	}

}
