/*
 * A touch-driven 3x3 dot grid. onTouchEvent turns each run of finger positions into line segments.
 * addCellsAlong samples each segment, and addCell appends every newly hit dot once to the shared
 * pattern list and marks it in chosen. onDraw then strokes a path through the chosen dot centres
 * in the display mode's colour. Listeners hear cleared on a new touch, start on the first dot,
 * detected on lift when at least one dot was hit, and reset on cancel. The list given to listeners
 * and returned by getPattern is the same object that the next touch clears, so a kept reference
 * changes with the next drawing.
 */
package com.green.banana.apps.lockscreenslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots that a finger joins into a pattern.
 */
public class LockPatternView extends View {

	/**
	 * One dot of the grid. Kept as plain fields so Gson can save and load it.
	 */
	public static class Cell {
		private int row;
		private int column;

		Cell() {
		}

		public Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/** The colour of the drawn path. */
	public enum DisplayMode {
		RED(0xFFE53935), ORANGE(0xFFFB8C00), YELLOW(0xFFFDD835), GREEN(0xFF43A047);

		final int color;

		DisplayMode(int color) {
			this.color = color;
		}
	}

	public interface OnPatternListener {
		void onPatternStart(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);

		void onPatternCleared();

		void onPatternReset();
	}

	// the one live list, cleared and refilled by each drawing
	private final List<Cell> pattern = new ArrayList<Cell>();
	/**
	 * Mirrors pattern, indexed [row][column]: true for each dot already in the list. It lets
	 * addCellsAlong skip a dot without searching the list, and it keeps every dot in the pattern
	 * at most once.
	 */
	private final boolean[][] chosen = new boolean[3][3];
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.RED;
	private boolean tactileFeedback = true;
	private boolean stealthMode = false;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Moves and ups that arrive without a
	 * down are ignored. onDraw extends the path to the finger only while this is set.
	 */
	private boolean inProgress = false;
	/**
	 * The last touch point handled. It is the start of the next segment and the end of the
	 * trailing line in onDraw.
	 */
	private float lastX, lastY;

	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPaint.setColor(0xFFDDDDDD);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public List<Cell> getPattern() {
		return pattern;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedback = enabled;
	}

	public void setInStealthMode(boolean stealth) {
		stealthMode = stealth;
		invalidate();
	}

	/**
	 * Each of the three columns gets a third of the width inside the padding. A 300px view with no
	 * padding gives 100, so the centres are at 50, 150 and 250.
	 */
	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/**
	 * A third of the smaller cell side, so 100px cells give about 33.3px. The result is 0 before
	 * layout, which makes addCellsAlong return early and hit nothing.
	 */
	private float hitRadius() {
		return Math.min(cellWidth(), cellHeight()) / 3f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view consumes no touches, so no drawing starts.
		if (!isEnabled())
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always starts a fresh drawing. The list is emptied before listeners are
			// told it was cleared.
			clearPattern();
			if (listener != null)
				listener.onPatternCleared();
			inProgress = true;
			lastX = event.getX();
			lastY = event.getY();
			// A zero-length segment checks only the down point itself.
			addCellsAlong(lastX, lastY, lastX, lastY);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (!inProgress)
				return true;
			// The loop runs one more time than the history size. The batched historical points
			// come first, in order, and the current point comes last, so every reported position
			// becomes a segment end.
			for (int i = 0; i <= event.getHistorySize(); i++) {
				float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
				float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
				addCellsAlong(lastX, lastY, x, y);
				lastX = x;
				lastY = y;
			}
			// Detection fires only on lift, and only when at least one dot was hit. A touch that
			// never reaches a dot reports only the earlier cleared.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				inProgress = false;
				if (!pattern.isEmpty() && listener != null)
					listener.onPatternDetected(pattern);
			}
			invalidate();
			return true;
		// A cancelled gesture drops the dots and reports reset instead of detected. An up that
		// follows is ignored, because inProgress is now false.
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			clearPattern();
			if (listener != null)
				listener.onPatternReset();
			invalidate();
			return true;
		}
		return false;
	}

	private void clearPattern() {
		pattern.clear();
		for (boolean[] row : chosen)
			Arrays.fill(row, false);
	}

	/**
	 * Adds every dot hit on the segment between two touch points, so a fast
	 * swipe does not skip the dots it passes over.
	 */
	private void addCellsAlong(float x0, float y0, float x1, float y1) {
		float radius = hitRadius();
		if (radius <= 0)
			return;
		// Samples are spaced at most half the hit radius apart, so the path cannot step over a
		// dot's circle. A 100px segment with radius 33.3 gives ceil(6) + 1 = 7 steps, which is 8
		// samples about 14px apart. A zero-length segment gives 1 step.
		int steps = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / (radius / 2)) + 1;
		// s runs from 0 to steps inclusive, covering both ends in the order the finger travelled.
		// Dots are therefore appended in the order they are passed.
		for (int s = 0; s <= steps; s++) {
			float x = x0 + (x1 - x0) * s / steps;
			float y = y0 + (y1 - y0) * s / steps;
			for (int row = 0; row < 3; row++) {
				for (int col = 0; col < 3; col++) {
					if (!chosen[row][col]
							&& Math.hypot(x - centerX(col), y - centerY(row)) <= radius)
						addCell(row, col);
				}
			}
		}
	}

	/**
	 * Marks the dot, appends it, gives haptic feedback for each new dot, and reports the start
	 * when this is the first dot.
	 */
	private void addCell(int row, int column) {
		chosen[row][column] = true;
		pattern.add(new Cell(row, column));
		if (tactileFeedback)
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// onPatternStart always sees a list holding exactly one dot.
		if (pattern.size() == 1 && listener != null)
			listener.onPatternStart(pattern);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = hitRadius();
		// The dot radius is a third of the hit radius, about 11px for a 300px view. It is also
		// used as the stroke width of the path.
		float dot = radius / 3;
		// Stealth hides the path and the coloured discs, but the grey dots are still drawn.
		boolean showPath = !stealthMode && !pattern.isEmpty();

		if (showPath) {
			// rewind clears the reused Path before each rebuild.
			path.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				Cell c = pattern.get(i);
				if (i == 0)
					path.moveTo(centerX(c.column), centerY(c.row));
				else
					path.lineTo(centerX(c.column), centerY(c.row));
			}
			// While drawing, a last segment runs from the final dot to the finger.
			if (inProgress)
				path.lineTo(lastX, lastY);
			pathPaint.setColor(displayMode.color);
			pathPaint.setStrokeWidth(dot);
			canvas.drawPath(path, pathPaint);
		}

		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				// A chosen dot gets a coloured disc 1.5 times the dot radius under its grey dot,
				// which shows as a coloured ring.
				if (showPath && chosen[row][col]) {
					dotPaint.setColor(displayMode.color);
					canvas.drawCircle(centerX(col), centerY(row), dot * 1.5f, dotPaint);
				}
				// dotPaint is shared, so its colour is set back for every grey dot after a
				// coloured disc.
				dotPaint.setColor(0xFFDDDDDD);
				canvas.drawCircle(centerX(col), centerY(row), dot, dotPaint);
			}
		}
	}
}
