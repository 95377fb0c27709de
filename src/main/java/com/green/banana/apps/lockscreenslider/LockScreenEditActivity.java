/*
 * Lets the user draw a new unlock pattern, rates its strength while drawing, and colors the grid
 * and result text to match. On save it writes the pattern under the confirm keys in ObjectStore
 * and hands over to LockScreenConfirmActivity. The save button appears only after a full pattern
 * is detected and hides again when the grid is cleared. The display and tactile toggles live in
 * shared preferences. They are applied to the pattern view on every resume and kept in sync from
 * the options menu.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.green.banana.apps.lockscreenslider.LockPatternView.Cell;
import com.green.banana.apps.lockscreenslider.LockPatternView.DisplayMode;
import com.green.banana.apps.lockscreenslider.PasswordStrengthChecker.PasswordStrength;

import gueei.binding.Binder;
import gueei.binding.Observable;

import java.util.List;

public class LockScreenEditActivity extends Activity implements
		LockPatternView.OnPatternListener {

	/**
	 * Bound through the layout by Binder, so it is set to the current wallpaper before the content
	 * view is bound.
	 */
	public final Observable<Drawable> wallpaperDrawable = new Observable<Drawable>(
			Drawable.class);

	private TextView resultText;
	private LockPatternView patternView;
	/**
	 * Taken from the pattern view once in onCreate and read by the save button; the listener
	 * callbacks never reassign it.
	 */
	public List<Cell> pattern;
	private PasswordStrengthChecker strengthChecker;
	private Button saveButton;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CHAY VAO", "LockScreenEditActivity");

		WallpaperManager wm = WallpaperManager.getInstance(this);
		wallpaperDrawable.set(wm.getFastDrawable());
		Binder.setAndBindContentView(this, R.layout.main_edit, this);

		prefs = getSharedPreferences(MainPreferenceActivity.PREFS_NAME, MODE_PRIVATE);
		setTitle(R.string.change_password);

		patternView = (LockPatternView) findViewById(R.id.patternedit);

		resultText = (TextView) findViewById(R.id.resultedit);
		saveButton = (Button) findViewById(R.id.btn_save);
		strengthChecker = new PasswordStrengthChecker();
		patternView.setOnPatternListener(this);
		pattern = patternView.getPattern();
		// Starts with empty result text and the grid in red.
		onPatternReset();
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null pattern makes the button do nothing.
				if (pattern != null) {
					PatternHolder holder = new PatternHolder();
					holder.patterns = pattern;

					// The pattern goes to the confirm entry, not patternKey, so the pattern that
					// UnlockPatternActivity checks is not changed here.
					ObjectStore store = ObjectStore.open(getApplicationContext(),
							ConfigKeys.confirmKey);
					store.put(ConfigKeys.confirmValue, holder);
					store.commit();
					Intent intent = new Intent(LockScreenEditActivity.this,
							LockScreenConfirmActivity.class);
					startActivity(intent);
					// Finishing means Back from the confirm screen does not return to this one.
					finish();

				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back always opens MainPreferenceActivity and closes this screen instead of popping the
		// back stack.
		Intent i = new Intent(this, MainPreferenceActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Both settings default to true when they have never been stored.
		setDisplayPattern(prefs.getBoolean("displayPattern", true));
		setTactileFeedback(prefs.getBoolean("tactileFeedback", true));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_options, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem displayPattern = menu.findItem(R.id.toggle_display);
		MenuItem tactileFeedback = menu.findItem(R.id.toggle_tactile);

		setMenuItemChecked(displayPattern,
				prefs.getBoolean("displayPattern", true));
		setMenuItemChecked(tactileFeedback,
				prefs.getBoolean("tactileFeedback", true));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// For a checkable item the state is flipped and the icon updated first, so newState is the
		// state after the tap; a non-checkable item passes its current state unchanged.
		boolean newState = item.isChecked();

		if (item.isCheckable()) {
			newState = !newState;
			setMenuItemChecked(item, newState);
		}

		switch (item.getItemId()) {
		case R.id.toggle_display:
			setDisplayPattern(newState);
			break;
		case R.id.toggle_tactile:
			setTactileFeedback(newState);
			break;
		}

		return true;
	}

	private static void setMenuItemChecked(MenuItem item, boolean newState) {
		if (newState) {
			item.setIcon(android.R.drawable.button_onoff_indicator_on);
		} else {
			item.setIcon(android.R.drawable.button_onoff_indicator_off);
		}

		item.setChecked(newState);
	}

	private void setTactileFeedback(boolean newState) {
		patternView.setTactileFeedbackEnabled(newState);
		prefs.edit().putBoolean("tactileFeedback", newState).commit();
	}

	private void setDisplayPattern(boolean newState) {
		// Stealth mode is the inverse of displaying the pattern, so displayPattern true means
		// stealth off; commit writes the preference before returning.
		patternView.setInStealthMode(!newState);
		prefs.edit().putBoolean("displayPattern", newState).commit();
	}

	@Override
	public final void onPatternCleared() {

		saveButton.setVisibility(View.GONE);
	}
	
	@Override
	public final void onPatternStart(List<Cell> pattern2) {
		updateStrength(pattern2);
	}

	@Override
	public final void onPatternDetected(List<Cell> pattern2) {

		updateStrength(pattern2);
		saveButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPatternReset() {
		resultText.setText("");
		patternView.setDisplayMode(DisplayMode.RED);

	}

	/**
	 * Maps the strength level both to a label and to a grid color: WEAK red, AVERAGE orange, GOOD
	 * yellow, EXCELLENT green.
	 */
	private void updateStrength(List<Cell> pattern2) {
		PasswordStrength strength = PasswordStrengthChecker.getStrength(pattern2);
		int res = 0;

		switch (strength) {
		case WEAK:
			res = R.string.strength_weak;
			break;
		case AVERAGE:
			res = R.string.strength_average;
			break;
		case GOOD:
			res = R.string.strength_good;
			break;
		case EXCELLENT:
			res = R.string.strength_excellent;
			break;
		}

		resultText.setText(res);

		DisplayMode mode = null;

		switch (strength) {
		case WEAK:
			mode = DisplayMode.RED;
			break;
		case AVERAGE:
			mode = DisplayMode.ORANGE;
			break;
		case GOOD:
			mode = DisplayMode.YELLOW;
			break;
		case EXCELLENT:
			mode = DisplayMode.GREEN;
			break;
		}

		patternView.setDisplayMode(mode);
	}

}
