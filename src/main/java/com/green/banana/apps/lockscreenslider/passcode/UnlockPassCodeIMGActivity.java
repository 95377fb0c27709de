/*
 * Shows a full-screen numeric passcode pad over the lock screen and finishes once the typed digits
 * equal the password stored in shared preferences. onCreate does all the setup: it adds an overlay
 * window that holds the inflated layout, disables the keyguard, loads a background bitmap, draws
 * one open dot per password character, wires the ten digit keys and the back key, styles the key
 * labels, and may load a banner ad. Each digit key appends through appendDigit to the shared
 * enteredDigits buffer, repaints the dots, and checks for a full-length entry, resetting with a
 * vibration on a mismatch. The lifecycle methods keep the static showing flag in
 * MainPreferenceActivity current, pause and resume the ad, and in onDestroy remove the overlay and
 * the call-state listener. dispatchKeyEvent swallows home and back key events.
 */
package com.green.banana.apps.lockscreenslider.passcode;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banana.lib.AppSelfLib;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.green.banana.apps.lockscreenslider.MainPreferenceActivity;
import com.green.banana.apps.lockscreenslider.PhoneCallFinisher;
import com.green.banana.apps.lockscreenslider.R;
import com.green.banana.apps.lockscreenslider.util.LockUtils;
import com.tohsoft.screenlock.lib.CircularButton;
import com.tohsoft.screenlock.lib.CustomTypefaceSpan;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

public class UnlockPassCodeIMGActivity extends Activity {
	/**
	 * Holds one ImageView dot per password character, and child i shows whether the i-th digit has
	 * been typed. The children are rebuilt after a wrong entry and are always sized to 13 dp.
	 */
	private ViewGroup dotsContainer;
	/**
	 * Counter kept next to enteredDigits. appendDigit and the back key change it along with the
	 * buffer, and every reset sets it to zero. appendDigit tests this counter, not the buffer
	 * length, against maxDigits.
	 */
	private int digitCount;
	/**
	 * Digits typed so far. They are compared with password once the length matches. A wrong entry
	 * or a long press on the back key replaces the builder with a new empty one.
	 */
	private StringBuilder enteredDigits;
	/**
	 * Scratch reference that each dot-building loop reassigns to the dot it has just created.
	 */
	private ImageView dotView;
	/**
	 * Cap enforced by appendDigit, so the buffer never holds more than ten digits.
	 */
	private int maxDigits = 10;
	/**
	 * Preferences opened in onCreate with prefsMode. The password and both background choices are
	 * read from them.
	 */
	private SharedPreferences prefs;
	/**
	 * Stored password read in onCreate. An empty value makes the activity finish at once, so every
	 * key handler can rely on a non-empty password.
	 */
	private String password = null;
	private int prefsMode = MODE_PRIVATE;
	private TextView dateTimeView;
	private WindowManager windowManager;
	/**
	 * Container added straight to the window manager as a system-alert window. The inflated layout
	 * lives inside it instead of in the activity's content view, and onDestroy must remove it.
	 */
	private RelativeLayout overlayLayout;
	private View rootView;
	/**
	 * Both typefaces are loaded from assets in onCreate and are used only for the keypad label
	 * spans.
	 */
	Typeface boldTypeface;
	Typeface normalTypeface;
	/**
	 * Bitmap shown in img_unlock. It comes from a bundled asset, a device image URI or the default
	 * drawable, and stays null if decoding fails.
	 */
	private Bitmap background = null;
	private View decorView;
	private Button oneButton;
	private Button twoButton;
	private Button threeButton;
	private Button fourButton;
	private Button fiveButton;
	private Button sixButton;
	private Button sevenButton;
	private Button eightButton;
	private Button nineButton;
	private Button zeroButton;
	/**
	 * Back key. A click deletes one digit; a long press clears the whole buffer.
	 */
	private CircularButton backButton;
	/**
	 * Set only on non-small screens when the banner check passes, and null otherwise, which is why
	 * every lifecycle method tests it for null.
	 */
	AdView adView;
	/**
	 * Call-state listener registered in onCreate and unregistered in onDestroy. It stays null when
	 * onCreate takes the empty-password branch.
	 */
	PhoneCallFinisher phoneCallFinisher;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is attached to the window, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		decorView = getWindow().getDecorView();
		// These parameters are shared by the overlay window and the activity's own window. They
		// give a translucent system-alert window flagged to show over the keyguard and to dismiss
		// it.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				PixelFormat.TRANSLUCENT);

		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		overlayLayout = new RelativeLayout(getBaseContext());
		getWindow().setAttributes(layoutParams);

		// Disables the keyguard through the legacy KeyguardLock API. onAttachedToWindow repeats
		// the same call with a fresh lock object.
		final KeyguardLock keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();

		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Because overlayLayout is passed as the parent, the layout is attached to it and the
		// overlay itself is returned. All later findViewById calls therefore search the overlay
		// tree.
		rootView = View.inflate(this, R.layout.activity_unlock_passcode_img,
				overlayLayout);
		// Makes the overlay visible above the lock screen. A view added this way stays on screen
		// until removeView is called, which onDestroy does.
		windowManager.addView(overlayLayout, layoutParams);
		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		// Holds the passcode dots. It is cast to LinearLayout because every dot receives
		// LinearLayout.LayoutParams.
		dotsContainer = (LinearLayout) rootView.findViewById(R.id.imageview);
		ImageView bg = (ImageView) rootView.findViewById(R.id.img_unlock);

		prefs = getSharedPreferences(MainPreferenceActivity.PREFS_NAME, prefsMode);

		// With an empty default, a missing key behaves like an empty password and leads to the
		// finish branch below.
		password = prefs.getString("password", "");
		
		// Everything below needs a non-empty password. Otherwise the else branch finishes without
		// registering listeners, building dots or loading ads.
		if (password != null && !password.equalsIgnoreCase("")) {

			// background image select
			String select_background = prefs.getString(
					"imagebackground", "");
			// user background
			String device_background = prefs.getString(
					"deviceimagebackground", "");

			if (background != null) {
				background.recycle();
				background = null;

			}

			// for bundled asset background
			if (!select_background.equals("") && device_background.equalsIgnoreCase("")) {
				// Reached only when imagebackground names an asset and deviceimagebackground is
				// empty. For example, "x.jpg" with an empty device value opens
				// imagebackground/x.jpg from assets.
				try {
					AssetManager assetManager = getAssets();

					InputStream inputstream = assetManager.open("imagebackground/" + select_background);
					// The cast assumes the asset decodes to a BitmapDrawable. On IOException,
					// background stays null and img_unlock is left unchanged.
					Drawable drawable = Drawable.createFromStream(inputstream,null);
					BitmapDrawable bd = (BitmapDrawable) drawable;

					background = bd.getBitmap();
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// for device background
			} else if (!device_background.equalsIgnoreCase("") && select_background.equals("")) {
				// Reached only when a device image URI is set and no asset is selected. The
				// display's pixel width and height are passed to LockUtils.decodeSampledBitmap as
				// the target bounds.
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int height = displayMetrics.heightPixels;
				int width = displayMetrics.widthPixels;
				background = LockUtils.decodeSampledBitmap(this,Uri.parse(device_background), width, height);
				// default
			} else {
				
				// Used when both preferences are set or both are empty; the bundled bg1 drawable
				// is decoded.
				background = BitmapFactory.decodeResource(this.getResources(),R.drawable.bg1);
			}

			// A failed decode leaves background null, and then the image view is not touched.
			if (background != null) {
				bg.setImageBitmap(background);
			}

			// system UI visibility
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// API 11 to 13
				rootView.findViewById(R.id.activity_passcode_img)
						.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
				getWindow().getDecorView().setSystemUiVisibility(8);

			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// API 14 and above
				rootView.findViewById(R.id.activity_passcode_img)
						.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
				getWindow().getDecorView().setSystemUiVisibility(8);
			}

			// set date time
			dateTimeView = (TextView) rootView.findViewById(R.id.datetime);
			Calendar c = Calendar.getInstance();
			// The pattern produces weekday, year, month abbreviation and day of month in the
			// default locale. The text is set once here and is not refreshed while the screen
			// stays up.
			SimpleDateFormat df = new SimpleDateFormat("EEE, yyyy MMM dd");
			String formattedDate = df.format(c.getTime());
			dateTimeView.setText(formattedDate);

			// Listens for call-state changes while the lock is shown. onDestroy unregisters it
			// with LISTEN_NONE.
			phoneCallFinisher = new PhoneCallFinisher(this);
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
					phoneCallFinisher, PhoneStateListener.LISTEN_CALL_STATE);

			// Created before any key listener can run, so every handler can append to it without a
			// null check.
			enteredDigits = new StringBuilder();

			// Keypad configuration
			oneButton = (Button) rootView.findViewById(R.id.one_btn);
			// Digit key handler. All ten digit keys repeat this body and differ only in the digit
			// passed to appendDigit.
			oneButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					// appendDigit may drop the digit at the maxDigits cap. The checks below
					// therefore read the buffer length instead of assuming the buffer grew.
					appendDigit("1");

					// Fills the dots for typed positions. With a 4-digit password after "12",
					// children 0 and 1 get feelpass, and the next loop paints children 2 and 3 as
					// open_dot.
					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							// Converts dp to pixels with rounding. 13 dp at density 2.0 gives
							// (int)26.5 = 26 px; at density 1.5 it gives (int)20.0 = 20 px.
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
													R.drawable.feelpass);
						}
					}
					// Runs only while positions remain empty. At full length every dot is already
					// filled and the comparison below decides.
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// A full-length entry is compared exactly with the stored password. Both
					// branches either clear the buffer or finish, so the buffer never grows past
					// the password length.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							// On a wrong code, the dot views are discarded, the counter and buffer
							// start over, and the device vibrates.
							digitCount = 0;
							enteredDigits = new StringBuilder();
							// Rebuilds exactly password.length() dots, which keeps getChildAt
							// valid for every index below the password length in the repaint
							// loops.
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        // Vibrates for 500 ms as feedback for the wrong code.
					        vibrator.vibrate(500);

						} else {
							// On a correct code, clears the locked-state flag that onCreate set to
							// true and closes the screen. onDestroy then removes the overlay.
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}

				}
			});

			// Same handler as the "1" key, appending "2".
			twoButton = (Button) rootView.findViewById(R.id.two_btn);
			twoButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					appendDigit("2");
					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// With a one-character password this block runs on the very first key press.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);
								dotView.setBackgroundResource(R.drawable.open_dot);
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,pixels);
								dotView.setLayoutParams(params);
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);
						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
						}

					}
				}
			});
			threeButton = (Button) rootView.findViewById(R.id.three_btn);
			threeButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					appendDigit("3");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(params);
							dotsContainer.getChildAt(temp).setBackgroundResource(R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password.length(); temp++) {
							final float scale = getResources().getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(params);
							dotsContainer.getChildAt(temp).setBackgroundResource(R.drawable.open_dot);
						}
					}

					// For password "3" and an empty buffer, pressing this key makes the buffer
					// "3", the lengths match, the strings are equal, and the activity finishes.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(UnlockPassCodeIMGActivity.this);
								dotView.setBackgroundResource(R.drawable.open_dot);
								final float scale = getResources().getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, pixels);
								dotView.setLayoutParams(params);
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);
						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
						}
					}
				}
			});
			fourButton = (Button) rootView.findViewById(R.id.four_btn);
			fourButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					appendDigit("4");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources().getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// Equality is checked on lengths first, so a prefix such as "12" of the
					// password "1234" never triggers a reset.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}
				}
			});
			fiveButton = (Button) rootView.findViewById(R.id.five_btn);
			fiveButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					appendDigit("5");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
											R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// The repaint above and the reset here run in the same click. After a wrong
					// last digit the screen is redrawn only once, showing all open dots.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}
				}
			});
			sixButton = (Button) rootView.findViewById(R.id.six_btn);
			sixButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					appendDigit("6");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
											R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password.length(); temp++) {
							final float scale = getResources().getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(params);
							dotsContainer.getChildAt(temp).setBackgroundResource(R.drawable.open_dot);
						}
					}

					// Both branches end the handler. After finish the remaining code in the click
					// only returns.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(UnlockPassCodeIMGActivity.this);
								dotView.setBackgroundResource(R.drawable.open_dot);
								final float scale = getResources().getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,pixels);
								dotView.setLayoutParams(params);
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();							
						}
					}
				}
			});
			sevenButton = (Button) rootView.findViewById(R.id.seven_btn);
			sevenButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					appendDigit("7");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
											R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// A wrong entry costs no attempt counter; the user can retry immediately.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}
				}
			});
			eightButton = (Button) rootView.findViewById(R.id.eight_btn);
			eightButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					appendDigit("8");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
											R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// The stored string is compared character by character. Any stored character
					// that no key produces can never be matched.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}
				}
			});
			nineButton = (Button) rootView.findViewById(R.id.nine_btn);
			nineButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					appendDigit("9");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
											R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// Same comparison as every other digit key. A change to the reset or success
					// path must be made in all eleven handlers, including the back key's.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}
				}
			});
			zeroButton = (Button) rootView.findViewById(R.id.zero_btn);
			zeroButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {

					appendDigit("0");

					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
											R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					// The "0" key follows the same flow. Its label is styled later with blank
					// letters.
					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}
				}
			});

			// back button receiver
			backButton = (CircularButton) rootView.findViewById(R.id.back_btn);
			backButton.setColor(0);
			backButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					// Backspace does nothing on an empty buffer, so digitCount is not decremented
					// below zero here.
					if (enteredDigits.length() > 0) {
						digitCount = (digitCount - 1);
						enteredDigits.deleteCharAt(enteredDigits.length() - 1);
					}

					// Repaints after the deletion. With a 4-digit password, "123" becomes "12" and
					// child 2 returns to open_dot.
					if (enteredDigits.length() <= password.length()) {
						for (int temp = 0; temp < enteredDigits.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer.getChildAt(temp).setBackgroundResource(
											R.drawable.feelpass);
						}
					}
					if (enteredDigits.length() < password.length()) {
						for (int temp = enteredDigits.length(); temp < password
								.length(); temp++) {
							final float scale = getResources()
									.getDisplayMetrics().density;
							int pixels = (int) (13 * scale + 0.5f);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									pixels, pixels);
							dotsContainer.getChildAt(temp).setLayoutParams(
									params);
							dotsContainer
									.getChildAt(temp)
									.setBackgroundResource(R.drawable.open_dot);
						}
					}

					if (enteredDigits.length() == password.length()) {
						if (!enteredDigits.toString().equals(password)) {
							// reset button action
							dotsContainer.removeAllViews();
							digitCount = 0;
							enteredDigits = new StringBuilder();
							for (int i = 1; i <= password.length(); i++) {
								dotView = new ImageView(
										UnlockPassCodeIMGActivity.this);

								// create element
								dotView.setBackgroundResource(R.drawable.open_dot);

								// dp to pixel convert
								final float scale = getResources()
										.getDisplayMetrics().density;
								int pixels = (int) (13 * scale + 0.5f);

								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels,
										pixels);
								dotView.setLayoutParams(params);

								// add element
								dotsContainer.addView(dotView);
							}
							Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					        vibrator.vibrate(500);

						} else {
							LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,false);
							finish();
							
						}

					}

				}
			});

			// Returning false leaves the long press unconsumed. The framework then still delivers
			// the ordinary click on release, and the back-key click handler repaints every dot as
			// open against the now-empty buffer.
			backButton
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// Clears only the counter and buffer. The dots are repainted by the
							// click that follows.
							digitCount = 0;
							enteredDigits = new StringBuilder();
							return false;
						}
					});

			// loading default dots
			for (int i = 1; i <= password.length(); i++) {
				dotView = new ImageView(UnlockPassCodeIMGActivity.this);

				// create element
				dotView.setBackgroundResource(R.drawable.open_dot);

				// dp to pixel convert
				final float scale = getResources().getDisplayMetrics().density;
				int pixels = (int) (13 * scale + 0.5f);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, pixels);
				dotView.setLayoutParams(params);

				// add element
				dotsContainer.addView(dotView);
			}

			// Everything up to the matching catch shares one handler. If a font asset is missing,
			// the remaining labels, the ad setup and the locked-state flag are all skipped.
			try {
				boldTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/bold-font.ttf");
				normalTypeface = Typeface.createFromAsset(getAssets(),
						"fonts/normal-font.ttf");

				// Adds 1 px of extra spacing with a 0.8 multiplier, which pulls the digit and its
				// letter line closer together.
				zeroButton.setLineSpacing(1.0F, 0.8F);
				// A label is the digit, a newline, then a letter line. Three spaces give 1 and 0 a
				// second line like the lettered keys.
				SpannableStringBuilder zeroBuilder = new SpannableStringBuilder(
						"0\n   ");
				// Index 0 is the digit in the normal face. Indices 1 to 5 cover the newline plus
				// three characters in the bold face at 0.35 of the text size.
				zeroBuilder.setSpan(new CustomTypefaceSpan("", normalTypeface),
						0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				zeroBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				zeroBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.zeroButton.setText(zeroBuilder);

				oneButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder oneBuilder = new SpannableStringBuilder(
						"1\n   ");
				oneBuilder.setSpan(new CustomTypefaceSpan("", normalTypeface),
						0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				oneBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				oneBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.oneButton.setText(oneBuilder);

				twoButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder twoBuilder = new SpannableStringBuilder(
						"2\nABC");
				twoBuilder.setSpan(new CustomTypefaceSpan("", normalTypeface),
						0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				twoBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				twoBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.twoButton.setText(twoBuilder);

				threeButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder threeBuilder = new SpannableStringBuilder(
						"3\nDEF");
				threeBuilder.setSpan(
						new CustomTypefaceSpan("", normalTypeface), 0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				threeBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				threeBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.threeButton.setText(threeBuilder);

				fourButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder fourBuilder = new SpannableStringBuilder(
						"4\nGHI");
				fourBuilder
						.setSpan(new CustomTypefaceSpan("", normalTypeface), 0,
								1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				fourBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				fourBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.fourButton.setText(fourBuilder);

				fiveButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder fiveBuilder = new SpannableStringBuilder(
						"5\nJKL");
				fiveBuilder
						.setSpan(new CustomTypefaceSpan("", normalTypeface), 0,
								1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				fiveBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				fiveBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.fiveButton.setText(fiveBuilder);

				sixButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder sixBuilder = new SpannableStringBuilder(
						"6\nMNO");
				sixBuilder.setSpan(new CustomTypefaceSpan("", normalTypeface),
						0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				sixBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				sixBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.sixButton.setText(sixBuilder);

				sevenButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder sevenBuilder = new SpannableStringBuilder(
						"7\nPQRS");
				sevenBuilder.setSpan(
						new CustomTypefaceSpan("", normalTypeface), 0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				// Four-letter lines need the span end moved to 6: "\nPQRS" spans indices 1 through
				// 5, so the end value 6 includes the final S.
				sevenBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				sevenBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 6,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.sevenButton.setText(sevenBuilder);

				eightButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder eightBuilder = new SpannableStringBuilder(
						"8\nTUV");
				eightBuilder.setSpan(
						new CustomTypefaceSpan("", normalTypeface), 0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				eightBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				eightBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 5,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.eightButton.setText(eightBuilder);

				nineButton.setLineSpacing(1.0F, 0.8F);
				SpannableStringBuilder nineBuilder = new SpannableStringBuilder(
						"9\nWXYZ");
				nineBuilder
						.setSpan(new CustomTypefaceSpan("", normalTypeface), 0,
								1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				nineBuilder
						.setSpan(new CustomTypefaceSpan("", boldTypeface), 1,
								6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				// Same widened range as the 7 key, covering "\nWXYZ".
				nineBuilder.setSpan(new RelativeSizeSpan(0.35F), 1, 6,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.nineButton.setText(nineBuilder);

				AppSelfLib.setShowActivity(UnlockPassCodeIMGActivity.this);
				// Masks screenLayout down to its size bits. Small screens skip the banner, and
				// adView stays null.
				int screenSize = getResources().getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK;
				switch (screenSize) {
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					break;
				default:
					// The banner is set up only when this check returns true. The view is made
					// visible before loading and again once the ad loads.
					if (AppSelfLib.isEnableBannerAds(
							UnlockPassCodeIMGActivity.this,
							"KEY_NUMBER_UNLOCK_PASCODE_APPEAR",
							"2016-04-07T09:27:37Z", 6)) {
						adView = (AdView) rootView.findViewById(R.id.adView);
						adView.setVisibility(View.VISIBLE);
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

						// When the ad takes the user out of the app, the view is destroyed and
						// hidden.
						adView.setAdListener(new AdListener() {

							@Override
							public void onAdLeftApplication() {

								if (adView != null) {
									adView.destroy();
									if (adView != null) {
										adView.setVisibility(View.GONE);
									}
								}
							}
						});
					}
					break;
				}

				// Marks the lock as shown. The correct-code handlers set the flag back to false
				// before finishing.
				LockUtils.setLockedLastState(UnlockPassCodeIMGActivity.this,true);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			try {
				// No password is set, so the screen closes at once. phoneCallFinisher and adView
				// stay null, and onDestroy still removes the overlay added above.
				finish();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	 /**
	  * Increments the counter first and undoes the increment if it passes maxDigits. With ten
	  * digits buffered, digitCount goes to 11, fails the check, returns to 10, and the digit is
	  * dropped.
	  */
	 public final void appendDigit(String digit) {
		 digitCount++;
		 if (digitCount <= maxDigits) {
			 enteredDigits.append(digit);
		 } else {
			 digitCount--;
		 }

	 }

	/**
	 * The empty body makes back do nothing. dispatchKeyEvent already consumes BACK before it would
	 * reach this point.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Logs and returns true, which consumes the key, for HOME, BACK and MENU; other keys go to
	 * Activity. dispatchKeyEvent swallows HOME and BACK first, so in practice only MENU and other
	 * keys arrive here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.d("HOME", "ok");
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("BACK", "ok");
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Log.d("MENU", "ok");
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		// Cleared on every pause and set again in onResume, so the static flag follows whether
		// this screen is in the foreground.
		MainPreferenceActivity.isLockShowing = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		MainPreferenceActivity.isLockShowing = true;
		// Starts LockScreenService on every resume. Starting a service that is already running
		// only delivers another start command to it.
		this.startService(new Intent(this, LockScreenService.class));
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Teardown order is ad first, then the call listener, then the overlay. The overlay had
		// been added through the window manager, so it would otherwise stay on screen after the
		// activity ends.
		if (adView != null) {
			adView.destroy();
		}
		if (phoneCallFinisher != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
					phoneCallFinisher, PhoneStateListener.LISTEN_NONE);
		}

		try {
			if (overlayLayout != null && windowManager != null) {
				// removeView has its own try, so a failure there still lets removeAllViews and
				// super.onDestroy run.
				try {
					windowManager.removeView(overlayLayout);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			if (overlayLayout != null) {
				overlayLayout.removeAllViews();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onDestroy();
	}

	// swallow home and back keys
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// HOME and BACK return true on both key down and key up without calling super. They
		// therefore never reach views, onKeyDown or onBackPressed, while every other key takes the
		// normal dispatch path.
		boolean ret = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				return ret;
			default:
				break;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
				event.isCanceled();
				return ret;
			case KeyEvent.KEYCODE_BACK:
				event.isCanceled();
				return ret;
			default:
				break;
			}
		}
		ret = super.dispatchKeyEvent(event);
		return ret;
	}

	@Override
	public void onAttachedToWindow() {
		// Disables the keyguard again once the window is attached, in addition to the call in
		// onCreate. Each call builds a new KeyguardLock with the same tag.
		final KeyguardLock keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
	}
}
