/*
 * Settings screen backed by the PREFS_NAME file. Every creation starts LockScreenService. Change
 * pattern goes to the old-pattern check when a pattern is saved, and straight to the editor
 * otherwise. The background item offers the gallery screen or the system document picker; a picked
 * photo's URI is saved with a persistable read grant.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.green.banana.apps.lockscreenslider.gallery.GalleryBackground;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

/**
 * The settings screen. Everything it stores goes to the PREFS_NAME file, where the lock screens
 * and LockScreenService read it.
 */
public class MainPreferenceActivity extends PreferenceActivity {
	/**
	 * Every reader opens this name, so the lock screens and the service see these settings only
	 * while it matches.
	 */
	public static final String PREFS_NAME = "lockscreen_settings";

	// True while one of the unlock screens is in front, so the service does not open another.
	public static boolean isLockShowing = false;

	/**
	 * Request code that onActivityResult matches to the picker result.
	 */
	private static final int PICK_IMAGE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource, so preference values are stored in
		// PREFS_NAME and not the default file.
		getPreferenceManager().setSharedPreferencesName(PREFS_NAME);
		addPreferencesFromResource(R.xml.preferences);

		// Runs on every creation. A service that is already running only gets another
		// onStartCommand.
		startService(new Intent(this, LockScreenService.class));

		findPreference("changepattern").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A saved pattern must be drawn again before it can be changed.
				PatternHolder holder = ObjectStore
						.open(getApplicationContext(), ConfigKeys.patternKey)
						.getObject(ConfigKeys.patternValue, PatternHolder.class);
				Intent intent;
				if (holder != null) {
					intent = new Intent(MainPreferenceActivity.this,
							LockOldPasswordActivity.class);
				} else {
					intent = new Intent(MainPreferenceActivity.this,
							LockScreenEditActivity.class);
				}
				startActivity(intent);
				// Both pattern screens open this screen again on back.
				finish();
				return true;
			}
		});

		findPreference("background").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				showBackgroundDialog();
				return true;
			}
		});

		findPreference("about").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(MainPreferenceActivity.this,
						AboutActivity.class));
				return true;
			}
		});
	}

	private void showBackgroundDialog() {
		String[] labels = getResources().getStringArray(
				R.array.settings_background_sources);
		// Icons match the label array by index: 0 is the gallery screen, and any other index opens
		// the document picker.
		Integer[] icons = new Integer[] { android.R.drawable.ic_menu_gallery,
				android.R.drawable.ic_menu_camera };

		new AlertDialog.Builder(this)
				.setTitle(R.string.settings_background)
				.setAdapter(new IconArrayAdapter(this, labels, icons),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							startActivity(new Intent(MainPreferenceActivity.this,
									GalleryBackground.class));
						} else {
							// Read grants from ACTION_OPEN_DOCUMENT can be made persistable, which
							// takePersistableUriPermission below relies on.
							Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
							pick.addCategory(Intent.CATEGORY_OPENABLE);
							pick.setType("image/*");
							startActivityForResult(pick, PICK_IMAGE);
						}
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without a URI leaves the settings unchanged.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			Uri uri = data.getData();
			// Kept readable after a restart, when a lock screen decodes it.
			getContentResolver().takePersistableUriPermission(uri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The lock screens use the device photo only while imagebackground is empty.
			getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
					.putString("deviceimagebackground", uri.toString())
					.putString("imagebackground", "").commit();
		}
	}
}
