/*
 * Shared helpers, imported statically by other tests, turn dot numbers into touches, cells and
 * strings and save a pattern. The tests here cover strength grading, a round trip through
 * ObjectStore, and UnlockPatternActivity accepting only the exact saved order.
 */
package com.green.banana.apps.lockscreenslider;

import static com.green.banana.apps.lockscreenslider.PasswordStrengthChecker.PasswordStrength.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.green.banana.apps.lockscreenslider.LockPatternView.Cell;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternRulesTest {
	// dots are numbered row * 3 + column; a 300x300 view has them 100px apart
	static void touch(View v, int action, int dot) {
		// Dot 5 is column 2, row 1, so it touches (250, 150), the centre of its 100px cell.
		MotionEvent e = MotionEvent.obtain(0, 0, action, 50 + dot % 3 * 100, 50 + dot / 3 * 100, 0);
		// Goes through normal dispatch, so the view's onTouchEvent receives it.
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void draw(View v, int... dots) {
		// Laid out on every call, so the view always has the size the coordinates assume.
		v.layout(0, 0, 300, 300);
		for (int i = 0; i < dots.length; i++)
			touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, dots[i]);
		touch(v, MotionEvent.ACTION_UP, dots[dots.length - 1]);
	}

	static List<Cell> cells(int... dots) {
		List<Cell> l = new ArrayList<Cell>();
		for (int d : dots)
			l.add(new Cell(d / 3, d % 3));
		return l;
	}

	/**
	 * Builds the dot numbers into one string, so "705" compares in a single assertion.
	 */
	static String dots(List<Cell> l) {
		String s = "";
		for (Cell c : l)
			s += c.getRow() * 3 + c.getColumn();
		return s;
	}

	static ObjectStore store() {
		return ObjectStore.open(RuntimeEnvironment.getApplication(), ConfigKeys.patternKey);
	}

	/**
	 * Saves the dots under the patternKey and patternValue pair that the settings screen looks up.
	 */
	static void save(int... dots) {
		PatternHolder h = new PatternHolder();
		h.patterns = cells(dots);
		ObjectStore s = store();
		s.put(ConfigKeys.patternValue, h);
		s.commit();
	}

	@Test
	public void strengthGradesByDotCount() {
		// n runs from 3 to 8 and takes want[n - 3]: 3 is WEAK, 4 and 5 are AVERAGE, 6 and 7 are
		// GOOD, and 8 is EXCELLENT.
		PasswordStrengthChecker.PasswordStrength[] want = { WEAK, AVERAGE, AVERAGE, GOOD, GOOD, EXCELLENT };
		for (int n = 3; n <= 8; n++)
			assertEquals(want[n - 3], PasswordStrengthChecker.getStrength(cells(0, 1, 2, 3, 4, 5, 6, 7, 8).subList(0, n)));
	}

	@Test
	public void emptyStoreGivesNull() {
		// Each test starts with empty preferences, so nothing is stored yet.
		assertNull(store().getObject(ConfigKeys.patternValue, PatternHolder.class));
	}

	@Test
	public void cellListRoundTripsThroughStore() {
		save(7, 0, 5);
		assertEquals("705", dots(store().getObject(ConfigKeys.patternValue, PatternHolder.class).patterns));
	}

	@Test
	public void unlockNeedsSameCellsInSameOrder() {
		save(0, 1, 2, 5);
		UnlockPatternActivity a = Robolectric.setupActivity(UnlockPatternActivity.class);
		View v = a.contentView.findViewById(R.id.pattern);
		TextView result = (TextView) a.contentView.findViewById(R.id.result);
		// Both the reversed order and the three-dot prefix are rejected; only 0, 1, 2, 5 unlocks.
		draw(v, 5, 2, 1, 0);
		assertEquals(a.getString(R.string.error_password), result.getText().toString());
		draw(v, 0, 1, 2);
		assertEquals(a.getString(R.string.error_password), result.getText().toString());
		assertFalse(a.isFinishing());
		draw(v, 0, 1, 2, 5);
		assertTrue(a.isFinishing());
	}
}
