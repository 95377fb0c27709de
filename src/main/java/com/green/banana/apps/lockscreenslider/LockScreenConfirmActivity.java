/*
 * Second step of setting a pattern. The drawn pattern is compared cell by cell with the one stored
 * under the confirm key. On a match it is written under the pattern key and SavingConfigActivity
 * opens; a mismatch turns the path red and shows an error. Display and haptic settings are
 * reloaded in every onResume, so changes take effect on return.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.green.banana.apps.lockscreenslider.LockPatternView.Cell;
import com.green.banana.apps.lockscreenslider.LockPatternView.DisplayMode;

import java.util.List;

/**
 * Asks for the new pattern a second time. A match with the pattern stored by
 * LockScreenEditActivity makes it the unlock pattern.
 */
public class LockScreenConfirmActivity extends Activity implements
		LockPatternView.OnPatternListener {

	private LockPatternView patternView;
	private TextView resultText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_edit);
		setTitle(R.string.change_password);

		patternView = (LockPatternView) findViewById(R.id.patternedit);
		resultText = (TextView) findViewById(R.id.resultedit);
		patternView.setOnPatternListener(this);
		// Starts the screen with empty text and red mode.
		onPatternReset();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = getSharedPreferences(
				MainPreferenceActivity.PREFS_NAME, MODE_PRIVATE);
		// A false displayPattern puts the view in stealth, hiding the path.
		patternView.setInStealthMode(!prefs.getBoolean("displayPattern", true));
		patternView.setTactileFeedbackEnabled(prefs.getBoolean(
				"tactileFeedback", true));
	}

	@Override
	public void onBackPressed() {
		// Back opens the settings screen and closes this one instead of returning to the previous
		// screen.
		startActivity(new Intent(this, MainPreferenceActivity.class));
		finish();
	}

	@Override
	public void onPatternCleared() {
		resultText.setText("");
	}

	@Override
	public void onPatternStart(List<Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		PatternHolder confirm = ObjectStore.open(getApplicationContext(),
				ConfigKeys.confirmKey).getObject(ConfigKeys.confirmValue,
				PatternHolder.class);

		// A missing confirm pattern counts as a mismatch.
		if (confirm == null || !samePattern(confirm.patterns, pattern)) {
			patternView.setDisplayMode(DisplayMode.RED);
			resultText.setText(R.string.error_password);
			return;
		}

		PatternHolder holder = new PatternHolder();
		// The holder refers to the view's live list. put turns it into JSON at once, so the next
		// drawing clearing that list does not change what was saved.
		holder.patterns = pattern;
		ObjectStore store = ObjectStore.open(getApplicationContext(),
				ConfigKeys.patternKey);
		store.put(ConfigKeys.patternValue, holder);
		// commit writes synchronously, so the saved pattern is in place before the next screen
		// starts.
		store.commit();

		startActivity(new Intent(this, SavingConfigActivity.class));
		finish();
	}

	@Override
	public void onPatternReset() {
		resultText.setText("");
		patternView.setDisplayMode(DisplayMode.RED);
	}

	// same length and the same row and column at every position
	private static boolean samePattern(List<Cell> saved, List<Cell> drawn) {
		// drawn is the view's own list and is never null here. A length check first means the loop
		// below only compares lists of equal size.
		if (saved == null || saved.size() != drawn.size())
			return false;
		for (int i = 0; i < saved.size(); i++) {
			if (saved.get(i).getRow() != drawn.get(i).getRow()
					|| saved.get(i).getColumn() != drawn.get(i).getColumn())
				return false;
		}
		return true;
	}
}
