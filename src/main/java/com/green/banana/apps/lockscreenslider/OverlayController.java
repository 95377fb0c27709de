/*
 * Keeps at most one invisible dialog window on screen, shown over the lock screen, and that window
 * swallows every touch sent to it. show creates it only when none exists. hide dismisses it and
 * clears the reference so a later show builds a fresh one.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class OverlayController {
	private OverlayDialog dialog;
	
	public final void show(final Activity activity) {
		if(dialog == null) {
			dialog = new OverlayDialog(activity);
			dialog.show();
		}
	}
	
	public final void hide() {
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	private final static class OverlayDialog extends AlertDialog {
		public OverlayDialog(final Activity activity) {
			super(activity, R.style.OverlayDialog);
			
			final WindowManager.LayoutParams params = getWindow().getAttributes();
			// The system-alert type, zero size, no dimming and bottom gravity make the window a
			// hidden layer rather than a visible dialog.
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.dimAmount = 0.0f;
			params.width = 0;
			params.height = 0;
			params.gravity = Gravity.BOTTOM;
			getWindow().setAttributes(params);
			// FLAG_SHOW_WHEN_LOCKED lets it appear over the keyguard, and FLAG_NOT_TOUCH_MODAL
			// lets touches outside its bounds reach the windows behind it.
			getWindow().setFlags(
				(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL),
				(0xffffff)
			);
			
			setOwnerActivity(activity);
			// Not cancelable, so Back cannot dismiss it; only hide removes it.
			setCancelable(false);
		}
		
		@Override
		public final boolean dispatchTouchEvent(MotionEvent event) {
			// Returning true consumes every touch that reaches this window without acting on it.
			return true;
		}
		
		@Override
		protected final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			FrameLayout frame = new FrameLayout(getContext());
			frame.setBackgroundColor(Color.TRANSPARENT);
			setContentView(frame);
		}
		
		@Override
		public final void onWindowFocusChanged(boolean hasFocus) {
			if(hasFocus) {
				getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				);
				
				getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 8);
			}
			super.onWindowFocusChanged(hasFocus);
		}
	}
}
