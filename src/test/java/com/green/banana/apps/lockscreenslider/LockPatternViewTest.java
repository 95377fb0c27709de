/*
 * Drives a 300x300 LockPatternView with synthetic touches from PatternRulesTest and records each
 * listener callback in a log string. C means cleared, S start, D detected and R reset; S and D are
 * followed by the dot numbers.
 */
package com.green.banana.apps.lockscreenslider;

import static android.view.MotionEvent.*;
import static com.green.banana.apps.lockscreenslider.PatternRulesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.green.banana.apps.lockscreenslider.LockPatternView.Cell;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockPatternViewTest {
	LockPatternView v = new LockPatternView(RuntimeEnvironment.getApplication());
	String log = "";

	{
		v.setOnPatternListener(new LockPatternView.OnPatternListener() {
			public void onPatternStart(List<Cell> p) {
				log += "S" + dots(p);
			}

			public void onPatternDetected(List<Cell> p) {
				// Confirms that listeners receive the view's live list, the same object getPattern
				// returns.
				assertSame(v.getPattern(), p);
				log += "D" + dots(p);
			}

			public void onPatternCleared() {
				log += "C";
			}

			public void onPatternReset() {
				log += "R";
			}
		});
		// Gives the view a size; without one hitRadius is 0 and no dot can be hit.
		v.layout(0, 0, 300, 300);
	}

	@Test
	public void swipeTakesPassedDotsOnceIntoTheLiveList() {
		List<Cell> live = v.getPattern();
		// Down on 0, then a move to 2 passes over 1, so 1 and then 2 are added. Moving back to 0
		// adds nothing, and the move to 3 adds 3. S is logged with only 0, because start fires on
		// the first dot.
		draw(v, 0, 2, 0, 3);
		assertEquals("CS0D0123", log);
		// The list taken before the first drawing now holds only 3, showing it is cleared and
		// refilled rather than replaced.
		draw(v, 3);
		assertEquals("3", dots(live));
	}

	@Test
	public void cancelDropsTheDrawing() {
		touch(v, ACTION_DOWN, 4);
		touch(v, ACTION_CANCEL, 4);
		// The up after a cancel is ignored, so the log has R but no D, and the list stays empty.
		touch(v, ACTION_UP, 4);
		assertEquals("CS4R", log);
		assertTrue(v.getPattern().isEmpty());
	}

	@Test
	public void hapticOnEachDotOnlyWhenEnabled() {
		v.setTactileFeedbackEnabled(false);
		draw(v, 0);
		// -1 means no haptic feedback was recorded.
		assertEquals(-1, shadowOf(v).lastHapticFeedbackPerformed());
		v.setTactileFeedbackEnabled(true);
		draw(v, 0);
		assertNotEquals(-1, shadowOf(v).lastHapticFeedbackPerformed());
	}

	@Test
	public void pathShowsModeColourUnlessStealth() {
		draw(v, 0, 1);
		v.setDisplayMode(LockPatternView.DisplayMode.GREEN);
		assertEquals(LockPatternView.DisplayMode.GREEN.color, pixelBetweenDots());
		v.setDisplayMode(LockPatternView.DisplayMode.RED);
		assertEquals(LockPatternView.DisplayMode.RED.color, pixelBetweenDots());
		v.setInStealthMode(true);
		// Stealth hides the path, so the transparent background shows between the dots.
		assertEquals(0, pixelBetweenDots());
	}

	int pixelBetweenDots() {
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// (100, 50) is halfway between the centres of dots 0 and 1, on the path and outside both
		// grey dots.
		return b.getPixel(100, 50);
	}
}
