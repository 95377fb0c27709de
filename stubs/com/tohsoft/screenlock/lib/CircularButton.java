// Stand-in for the screen-lock library's round button (not served here): a Button drawn as a circle in
// its button colour with a ring in its secondary colour.
package com.tohsoft.screenlock.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularButton extends Button {
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int buttonColor = 0x66000000;

	public CircularButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
		fill.setColor(buttonColor);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		ring.setColor(Color.WHITE);
	}

	public int getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(int color) {
		buttonColor = color;
		fill.setColor(color);
		invalidate();
	}

	public void setColor(int color) {
		setButtonColor(color);
	}

	public void setSecondaryColor(int color) {
		ring.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fill);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ring);
		super.onDraw(canvas);
	}
}
