/*
 * Lock screen shown over the keyguard. It adds its content as a separate system-alert overlay
 * through WindowManager, loads a background from preferences, and shows the date and an ad. Each
 * drawn pattern is checked against the one stored under the pattern keys in ObjectStore. A match,
 * or no stored pattern at all, calls finish, and onDestroy then removes the overlay and stops the
 * phone-state listener. While it runs, Home and Back are swallowed, and the keyguard is disabled
 * both on create and on window attach.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.green.banana.apps.lockscreenslider.LockPatternView.Cell;
import com.green.banana.apps.lockscreenslider.LockPatternView.DisplayMode;
import com.green.banana.apps.lockscreenslider.util.LockUtils;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

/**
 * Displays and detects the user pattern unlock gesture.
 */
public class UnlockPatternActivity extends Activity implements
		LockPatternView.OnPatternListener {
	private TextView resultText;
	private LockPatternView patternView;
	public static final int digits[] = new int[10];
	private int failedAttempts;
	private SharedPreferences prefs;

	/**
	 * Root view added straight to the WindowManager, and all of the lock UI is inflated into it.
	 * It stays on screen until onDestroy removes it.
	 */
	public RelativeLayout overlayLayout;
	View contentView;

	TextView dateText;
	public WindowManager windowManager;
	AdView adView;
	PhoneCallFinisher caller;

	static {
		digits[1] = 1;
		digits[2] = 2;
		digits[3] = 3;
		digits[4] = 4;
		digits[5] = 5;
		digits[6] = 6;
		digits[7] = 7;
		digits[8] = 8;
		digits[9] = 9;
	}

	public UnlockPatternActivity() {
		failedAttempts = 0;
	}

	int privateMode = Context.MODE_PRIVATE;
	ImageView backgroundView;
	Bitmap background = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The same params serve the activity window and the overlay: the system-alert type places
		// them above apps, and the flags let them show over the keyguard and dismiss it.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				PixelFormat.TRANSLUCENT);

		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		overlayLayout = new RelativeLayout(this.getBaseContext());

		getWindow().setAttributes(layoutParams);

		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		keyguardManager.newKeyguardLock("keyguard").disableKeyguard();
		Log.d("CHAY VAO", "UnLockScreenAppActivity");
		
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Inflating into overlayLayout attaches the layout to it, so contentView is overlayLayout
		// and the find calls below search the overlay, not the activity window.
		contentView = View.inflate(this, R.layout.activity_unlock_pattern,
				overlayLayout);
		// Adding the view here makes the overlay visible right away, before the listener and
		// background are set up.
		windowManager.addView(overlayLayout, layoutParams);
		patternView = (LockPatternView) contentView.findViewById(R.id.pattern);
		resultText = (TextView) contentView.findViewById(R.id.result);

		patternView.setOnPatternListener(this);
		patternView.setVisibility(View.VISIBLE);

		onPatternReset();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		
		
		backgroundView = (ImageView) contentView.findViewById(R.id.img_unlock);
		// From Honeycomb onward the bars are set to low profile on the image view and the decor,
		// then the decor flags are replaced with 8; below Honeycomb nothing is set.
		int currentapiVersion = Build.VERSION.SDK_INT;
		if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB
				&& currentapiVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			backgroundView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

			getWindow().getDecorView().setSystemUiVisibility(8);
		} else if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LOW_PROFILE);
			backgroundView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

			getWindow().getDecorView().setSystemUiVisibility(8);

		}

		// Get background from Preferences
		prefs = getSharedPreferences(MainPreferenceActivity.PREFS_NAME, privateMode);
		// Both keys default to empty. The asset name is used only when no gallery URI is stored,
		// and the URI only when no asset name is stored; if both or neither are set, the bundled
		// default image is used.
		String backgroundFileName = prefs.getString("imagebackground", "");
		String imgUri = prefs.getString("deviceimagebackground", "");
		
		// background
		if (background != null) {
			background.recycle();
			background = null;
		}

		// Assets
		if (!backgroundFileName.equals("")
				&& imgUri.equalsIgnoreCase("")) {
			try {
				InputStream in = this.getAssets().open(
						"imagebackground/" + backgroundFileName);
				// On IOException the background stays null, and the image view keeps whatever its
				// layout gave it.
				background = ((BitmapDrawable) Drawable.createFromStream(in, null))
						.getBitmap();
				in.close();
			} catch (IOException el) {
				el.printStackTrace();
			}

		} else if (!imgUri.equalsIgnoreCase("")
				&& backgroundFileName.equals("")) {
			// Gallery
			DisplayMetrics metrics = new DisplayMetrics();
			// The screen's pixel width and height are passed as the target size for decoding the
			// gallery URI.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int heightPixels = metrics.heightPixels;
			int widthPixels = metrics.widthPixels;
			background = LockUtils.decodeSampledBitmap(this,
					Uri.parse(imgUri), widthPixels, heightPixels);

		} else {

			// Default picture

			background = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg1);

		}
	
		if (background != null) {
			backgroundView.setImageBitmap(background);
		}
		// Touching the background makes the pattern grid visible again.
		backgroundView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				patternView.setVisibility(View.VISIBLE);
				return false; // Pass on to child views.
			}
		});

		// Date time
		dateText = (TextView) contentView.findViewById(R.id.datetime);
		Calendar c = Calendar.getInstance();
		// Locale.US keeps the day and month names in English whatever the device language is.
		SimpleDateFormat df = new SimpleDateFormat("EEE, yyyy MMM dd",
				Locale.US);
		String dateString = df.format(c.getTime());
		dateText.setText(dateString);

		// Phone call listener
		caller = new PhoneCallFinisher(this);
		// Registered for call-state changes here and unregistered with LISTEN_NONE in onDestroy.
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(caller, PhoneCallFinisher.LISTEN_CALL_STATE);
		// Ads
		adView = (AdView) contentView.findViewById(R.id.adView);
		// The ad stays hidden until onAdLoaded, so a failed load takes up no space.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/**
	 * Called when leaving the activity
	 */
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		// isLockShowing is true only between onResume and onPause of this activity.
		MainPreferenceActivity.isLockShowing = false;
		overridePendingTransition(0, 0);
		super.onPause();
	}

	/**
	 * Called when re-entering the activity
	 */
	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		MainPreferenceActivity.isLockShowing = true;
		// Every resume starts LockScreenService; if the service is already running, no second
		// instance is created.
		Intent in = new Intent(this, LockScreenService.class);

		startService(in);
		super.onResume();
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(caller,
				PhoneCallFinisher.LISTEN_NONE);

		// Each cleanup step has its own try, so a failure removing the overlay still lets its
		// children be cleared and super.onDestroy run.
		try {
			if (overlayLayout != null && windowManager != null) {
				windowManager.removeView(overlayLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (overlayLayout != null) {
				overlayLayout.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public final void onPatternCleared() {
		resultText.setText("");
	}

	@Override
	public final void onPatternStart(List<Cell> pattern) {

	}

	@Override
	public final void onPatternDetected(List<Cell> pattern) {
		// The stored pattern is read again from ObjectStore on every attempt.
		List<Cell> savedPattern = loadSavedPattern(getApplicationContext());
		boolean matches;

		if (savedPattern != null) {

			// A match needs the same length and the same row and column at every index, so order
			// matters. For example, saved (0,0),(0,1),(1,1) matches only that exact input;
			// (1,1),(0,1),(0,0) fails.
			if (pattern.size() == savedPattern.size()) {
				matches = true;

				for (int i = 0; i < savedPattern.size(); i++) {
					Cell savedCell = savedPattern.get(i);
					Cell inputCell = pattern.get(i);

					int savedCellRow = savedCell.getRow();
					int savedCellCol = savedCell.getColumn();

					int inputCellRow = inputCell.getRow();
					int inputCellCol = inputCell.getColumn();

					if (savedCellRow != inputCellRow
							|| savedCellCol != inputCellCol) {
						matches = false;
						break;
					}
				}
			} else {
				matches = false;
			}

			if (matches) {
				// correct password
				patternView.setDisplayMode(DisplayMode.YELLOW);

				// Finishing ends the activity, and its onDestroy then removes the overlay from the
				// screen.
				finish();

			} else {
				patternView.setDisplayMode(DisplayMode.RED);
				resultText.setText(R.string.error_password);

				failedAttempts++;
			}
		} else {

			// No saved pattern: unlock
			finish();

		}
	}

	@Override
	public final void onPatternReset() {
		resultText.setText("");
		patternView.setDisplayMode(DisplayMode.RED);
	}

	private static List<Cell> loadSavedPattern(Context context) {
		// A null holder yields null, which onPatternDetected treats as having no lock.
		PatternHolder data = ObjectStore
				.open(context, ConfigKeys.patternKey)
				.getObject(ConfigKeys.patternValue, PatternHolder.class);

		return data == null ? null : data.patterns;
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("onpause", "ok");

	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Home and Back are consumed on both down and up, so neither reaches the default handling;
		// all other keys go to super.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_BACK:
				return true;
			}

			break;
		case KeyEvent.ACTION_UP:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
				event.isCanceled();
				return true;
			case KeyEvent.KEYCODE_BACK:
				event.isCanceled();
				return true;
			}
			break;

		default:
			break;

		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onAttachedToWindow() {
		// Disables the keyguard again once the window is attached, repeating the call made in
		// onCreate.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		keyguardManager.newKeyguardLock("keyguard").disableKeyguard();
		 

	}
}
