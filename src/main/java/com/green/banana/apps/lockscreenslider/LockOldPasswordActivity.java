/*
 * Checks a drawn lock pattern against the stored one before letting the user edit the lock screen.
 * Pattern events from LockPatternView recolor the grid by the strength that
 * PasswordStrengthChecker reports. A completed pattern is compared cell by cell with the pattern
 * loaded through ObjectStore. A match opens LockScreenEditActivity, and a mismatch shows an error.
 * Touch feedback and pattern visibility come from shared preferences in onResume.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import gueei.binding.Binder;
import gueei.binding.Observable;

import java.util.List;

public class LockOldPasswordActivity extends
		Activity implements LockPatternView.OnPatternListener {
	/**
	 * Filled before setAndBindContentView, so the bound layout gets the current wallpaper as soon
	 * as it is inflated.
	 */
	public Observable<Drawable> wallpaperDrawable = new Observable<Drawable>(Drawable.class);
	private LockPatternView patternView;
	private TextView resultView;
	private PasswordStrengthChecker strengthCalculator;
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CHAY VAO", "LockOldPasswordActivity");
		WallpaperManager wallManager = WallpaperManager.getInstance(this);
		wallpaperDrawable.set(wallManager.getFastDrawable());
		Binder.setAndBindContentView(this, R.layout.main_passwords, this);

		// get the views in the layout
		setTitle(R.string.old_title);
		patternView = (LockPatternView) findViewById(R.id.patternss);
		resultView = (TextView) findViewById(R.id.resultss);
		strengthCalculator = new PasswordStrengthChecker();

		preferences = getSharedPreferences(
				MainPreferenceActivity.PREFS_NAME,
				Context.MODE_PRIVATE);
		// set the pattern create callback
		patternView.setOnPatternListener(this);

		// Puts the grid in its starting state, with red mode and empty result text, before any
		// pattern is drawn.
		onPatternReset();
		new IntentFilter("android.intent.action.SCREEN_ON")
				.addAction("android.intent.action.SCREEN_OFF");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both settings default to true and are written back, so a missing key gets stored as
		// true. Stealth mode is the inverse of displayPattern.
		boolean displayPattern = preferences.getBoolean(
				"displayPattern", true);
		patternView.setInStealthMode(!displayPattern);
		preferences
				.edit()
				.putBoolean("displayPattern",
						displayPattern).commit();

		// enable or disable touch feedback
		boolean tactileFeedback = preferences.getBoolean(
				"tactileFeedback", true);
		patternView.setTactileFeedbackEnabled(tactileFeedback);
		preferences
				.edit()
				.putBoolean("tactileFeedback",
						tactileFeedback).commit();
	}

	@Override
	public void onPatternCleared() {
		resultView.setText("");
	}

	@Override
	public void onPatternStart(List<LockPatternView.Cell> pattern) {
		updatePatternColor(pattern);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		updatePatternColor(pattern);
		
		
		List<LockPatternView.Cell> savedPattern = LockOldPasswordActivity
				.loadPassword(getApplicationContext());
		// With no stored pattern, nothing happens: no error is shown and the activity stays open.
		if(savedPattern!=null){
			
			// compare the drawn pattern with the saved one cell by cell
			boolean result;
			// Both length and order must match. For example, saved (0,0),(0,1) against drawn
			// (0,0),(1,1) has equal length but differs at index 1, so the result is false.
			if (pattern.size() == savedPattern.size()) {
				result = true;
				for (int i = 0; i < savedPattern.size(); i++) {
					LockPatternView.Cell savedCell = savedPattern.get(i);
					LockPatternView.Cell drawnCell = pattern.get(i);
					if (savedCell.getRow() != drawnCell.getRow()
							|| savedCell.getColumn() != drawnCell.getColumn()) {
						result = false;
						break;
					}
				}
			}else{
				result = false;
			}
			
			
			if (!result) {
				resultView.setVisibility(View.VISIBLE);
				resultView.setText(R.string.error_password);
			} else {
				// On success the editor opens and this activity finishes, so Back from the editor
				// does not return here.
				startActivity(new Intent(this, LockScreenEditActivity.class));
				finish();
			}
		}
	}

	@Override
	public void onPatternReset() {
		resultView.setText("");
		patternView
				.setDisplayMode(LockPatternView.DisplayMode.RED);
		resultView.setBackgroundResource(0);
	}

	/**
	 * Maps the four strength levels to colors, from weakest to strongest: red, orange, yellow,
	 * green.
	 */
	private void updatePatternColor(List<LockPatternView.Cell> pattern) {
		PasswordStrengthChecker.PasswordStrength strengthLevel = PasswordStrengthChecker.getStrength(pattern);
		LockPatternView.DisplayMode mode = null;
		switch (strengthLevel) {
		case WEAK:
			mode = LockPatternView.DisplayMode.RED;
			break;

		case AVERAGE:
			mode = LockPatternView.DisplayMode.ORANGE;
			break;

		case GOOD:
			mode = LockPatternView.DisplayMode.YELLOW;
			break;

		case EXCELLENT:
			mode = LockPatternView.DisplayMode.GREEN;
			break;
		}
		patternView.setDisplayMode(mode);
	}

	@Override
	public void onBackPressed() {
		// Back always goes to MainPreferenceActivity and does not return to the previous screen.
		Intent intent = new Intent(this, MainPreferenceActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads a PatternHolder stored under the ConfigKeys pattern key and value. It returns that
	 * holder's cell list, or null when nothing is stored.
	 */
	private static List<LockPatternView.Cell> loadPassword(Context ctx) {
		PatternHolder holder = ObjectStore
				.open(ctx,
						ConfigKeys.patternKey)
				.getObject(ConfigKeys.patternValue,
						PatternHolder.class);
		if (holder != null)
			return holder.patterns;
		return null;
	}
}
