/*
 * Shows a full-screen numeric passcode keypad over the lock screen and finishes once the typed
 * digits equal the password stored in shared preferences. onCreate builds the overlay window,
 * disables the keyguard, picks a background image from preferences, wires the ten digit buttons to
 * appendDigit followed by checkPassword, and registers a call-state listener and an ad view.
 * enteredCode and enteredCount hold the typed digits and move together: every path that changes
 * one also changes the other. Back, home and menu keys are swallowed, and onResume and onPause
 * keep MainPreferenceActivity.isLockShowing in step with visibility while restarting
 * LockScreenService on each return.
 */
package com.green.banana.apps.lockscreenslider.passcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.green.banana.apps.lockscreenslider.MainPreferenceActivity;
import com.green.banana.apps.lockscreenslider.R;
import com.green.banana.apps.lockscreenslider.util.LockUtils;
import com.green.banana.apps.lockscreenslider.PhoneCallFinisher;
import com.tohsoft.screenlock.lib.CircularButton;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

public class UnlockPassCodeActivity extends Activity {

    private CircularButton one_btn;
    private CircularButton two_btn;
    private CircularButton three_btn;
    private CircularButton four_btn;
    private CircularButton five_btn;
    private CircularButton six_btn;
    private CircularButton seven_btn;
    private CircularButton eight_btn;
    private CircularButton nine_btn;
    private CircularButton zero_btn;
    private CircularButton back_btn;
    private EditText passcodeEditText;
    /**
     * Digits typed so far. A wrong attempt or a long-press on back replaces it with a new builder
     * instead of clearing it, so the listeners always read the field afresh.
     */
    private StringBuilder enteredCode;
    /**
     * Number of digits in enteredCode. appendDigit raises it first and rolls it back when the cap
     * is exceeded, so it stays equal to enteredCode.length().
     */
    private int enteredCount;

    /**
     * Cap on typed digits. checkPassword compares lengths exactly, so a stored password longer
     * than this can never be matched from the keypad.
     */
    private int maxLength = 10;
    public RelativeLayout overlayLayout;
    public WindowManager windowManager;
    private SharedPreferences preferences;
    TextView dateTextView;
    View contentView;
    int privateMode = Context.MODE_PRIVATE;
    AdView adView;
    PhoneCallFinisher phoneFinisher;
    /**
     * Bitmap shown behind the keypad. It stays null if the asset read fails, and the image view
     * then keeps whatever its layout gives it.
     */
    Bitmap background = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The system-alert window type with the show-when-locked and dismiss-keyguard flags lets
        // the overlay appear above the lock screen. The same params are applied both to the
        // activity window and to the overlay added below.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Root view that the layout is inflated into and then added to the window manager.
        // onDestroy removes it again; without that, the view would outlive the activity.
        overlayLayout = new RelativeLayout(getBaseContext());
        this.getWindow().setAttributes(layoutParams);
        KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = km.newKeyguardLock("keyguard");
        // Disabling the keyguard here, and again in onAttachedToWindow, keeps the system lock from
        // appearing on top of this screen.
        lock.disableKeyguard();
        Log.d("CHAY VAO", "UnLockScreenAppActivity");

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Inflating with overlayLayout as the root returns that root, so every later findViewById
        // searches the overlay rather than the activity's own content.
        contentView = View.inflate(this, R.layout.activity_unlock_passcode, overlayLayout);
        windowManager.addView(overlayLayout, layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        preferences = getSharedPreferences(MainPreferenceActivity.PREFS_NAME, privateMode);
        // Two preference keys choose the background: a bundled asset name or a device image URI.
        // The source whose key alone is non-empty is used; if both are empty or both are set, bg1
        // is used instead.
        String imagefolderbackground = preferences.getString("imagebackground", "");
        String imagedevicebackground = preferences.getString("deviceimagebackground", "");

        ImageView img_unlock = (ImageView) contentView.findViewById(R.id.img_unlock);

        if (!imagefolderbackground.equals("") && imagedevicebackground.equalsIgnoreCase("")) {

            InputStream is = null;
            try {

                is = getAssets().open("imagebackground/" + imagefolderbackground);
                // For a bitmap asset, createFromStream yields a BitmapDrawable, and its bitmap is
                // kept in background.
                BitmapDrawable bGround = (BitmapDrawable) Drawable.createFromStream(is, null);
                background = bGround.getBitmap();
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (!imagedevicebackground.equalsIgnoreCase("") && imagefolderbackground.equals("")) {
            // The screen size in pixels is passed as the target size for decoding the chosen
            // device image.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;

            background = LockUtils.decodeSampledBitmap(this, Uri.parse(imagedevicebackground), screenWidth, screenHeight);
        } else {
            background = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
        }

        if (background != null) {
            img_unlock.setImageBitmap(background);
        }

        // Every SDK from Honeycomb up takes one of these two branches, and each requests
        // low-profile system UI on the keypad background and on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.findViewById(R.id.backgroundpasscode).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.findViewById(R.id.backgroundpasscode).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            getWindow().getDecorView().setSystemUiVisibility(8);
        }

        dateTextView = (TextView) contentView.findViewById(R.id.datetime);
        final Calendar cal = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, yyyy MMM dd", Locale.US);
        final String dateNow = sdf.format(cal.getTime());
        dateTextView.setText(dateNow);
        enteredCode = new StringBuilder();
        // Each digit button appends its digit and then checks the code, so the password is tested
        // after every press and matches as soon as the typed length equals its length.
        one_btn = (CircularButton) contentView.findViewById(R.id.one_btn);
        one_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("1");
                checkPassword();
            }
        });
        two_btn = (CircularButton) contentView.findViewById(R.id.two_btn);
        two_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("2");
                checkPassword();

            }
        });
        three_btn = (CircularButton) contentView.findViewById(R.id.three_btn);
        three_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("3");
                checkPassword();
            }
        });
        four_btn = (CircularButton) contentView.findViewById(R.id.four_btn);
        four_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("4");
                checkPassword();
            }
        });
        five_btn = (CircularButton) contentView.findViewById(R.id.five_btn);
        five_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("5");
                checkPassword();
            }
        });
        six_btn = (CircularButton) contentView.findViewById(R.id.six_btn);
        six_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("6");
                checkPassword();
            }
        });
        seven_btn = (CircularButton) contentView.findViewById(R.id.seven_btn);
        seven_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("7");
                checkPassword();
            }
        });
        eight_btn = (CircularButton) contentView.findViewById(R.id.eight_btn);
        eight_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("8");
                checkPassword();

            }
        });
        nine_btn = (CircularButton) contentView.findViewById(R.id.nine_btn);
        nine_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("9");
                checkPassword();

            }
        });
        zero_btn = (CircularButton) contentView.findViewById(R.id.zero_btn);
        zero_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("0");
                checkPassword();
            }
        });
        back_btn = (CircularButton) contentView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace acts only when something is typed, which keeps enteredCount from going
                // negative. It removes the last digit and refreshes the field.
                if (enteredCode.length() > 0) {
                    enteredCount--;
                    enteredCode.deleteCharAt(enteredCode.length() - 1);
                    passcodeEditText.setText(enteredCode.toString());
                }

            }
        });

        back_btn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Clears the entered code and toggles the back button's colors
                enteredCount = 0;
                enteredCode = new StringBuilder();
                passcodeEditText.setText("");
                if (back_btn.getButtonColor() == Color.WHITE) {
                    back_btn.setButtonColor(Color.BLACK);
                    back_btn.setSecondaryColor(Color.BLUE);
                } else {
                    back_btn.setButtonColor(Color.WHITE);
                    back_btn.setSecondaryColor(Color.GRAY);
                }

                // Returning false leaves the long click unconsumed, so the click listener also
                // fires on release. It finds the code empty and does nothing.
                return false;
            }

        });

        // This lookup runs before any click can be delivered, so the listeners above can already
        // use the field.
        passcodeEditText = (EditText) contentView.findViewById(R.id.editText1);
        phoneFinisher = new PhoneCallFinisher(this);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Registers phoneFinisher for call-state changes. onDestroy unregisters it with
        // LISTEN_NONE.
        mgr.listen(phoneFinisher, PhoneStateListener.LISTEN_CALL_STATE);

        adView = (AdView) contentView.findViewById(R.id.adView);
        // The ad view starts hidden and is shown only after an ad loads, so a failed load takes up
        // no space in the layout.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * Rereads the stored password on every call, so a changed password applies at once. Nothing
     * happens until the typed length equals the stored length; then a match finishes the activity,
     * and a mismatch resets the entry and vibrates for 500 ms. For example, with stored "1234",
     * typing 1, 2 and 3 does nothing, then 5 gives "1235" at length 4, which fails and clears.
     * Because the check always follows an append, an empty stored password never matches.
     */
    public final void checkPassword() {
        preferences = getSharedPreferences(MainPreferenceActivity.PREFS_NAME, privateMode);
        String lockPassword = preferences.getString("password", "");

        if (enteredCode.length() == lockPassword.length()) {
            if (enteredCode.toString().equals(lockPassword)) {
                finish();
            } else {
                enteredCount = 0;
                enteredCode = new StringBuilder();
                passcodeEditText.setText(enteredCode.toString());
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
            }
        }
    }

    /**
     * Raises the count first and appends only while the count is within maxLength. Past the cap,
     * the increment is undone and the digit is dropped. For example, with 10 digits typed, an
     * eleventh press takes the count to 11, fails the test and returns it to 10.
     */
    public final void appendDigit(String str) {

        enteredCount++;
        if (enteredCount <= maxLength) {
            enteredCode.append(str);
            passcodeEditText.setText(enteredCode.toString());
        } else {
            enteredCount--;
        }
    }

    /**
     * The empty body swallows the back button so it cannot dismiss the lock.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Returning true for home, back and menu consumes those keys; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d("HOME", "ok");

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("BACK", "ok");

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Log.d("MENU", "ok");

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Clears the shared flag whenever this screen leaves the foreground; onResume sets it
        // again.
        MainPreferenceActivity.isLockShowing = false;
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        MainPreferenceActivity.isLockShowing = true;
        // Starts the lock service on every resume. Starting a service that is already running just
        // delivers another start command to it.
        Intent in = new Intent(UnlockPassCodeActivity.this, LockScreenService.class);
        startService(in);
        super.onResume();

    }

    @SuppressLint("NewApi")
    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneFinisher, PhoneStateListener.LISTEN_NONE);
        try {
            if (overlayLayout != null) {
                if (windowManager != null) {
                    try {
                        // Removal has its own try block so that a failure here, such as the view
                        // not being attached, still lets removeAllViews and super.onDestroy run.
                        windowManager.removeView(overlayLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (overlayLayout != null) {
                overlayLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Home and back are consumed here on both down and up, so they never reach the default
        // dispatch and onKeyDown never sees them. Menu still passes through to onKeyDown.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HOME:
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }

        if ((event.getAction() == KeyEvent.ACTION_UP)) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    event.isCanceled();
                    return true;
                }
                case KeyEvent.KEYCODE_HOME: {
                    event.isCanceled();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs when the window attaches and repeats the keyguard disable from onCreate with a new lock
     * object.
     */
    @Override
    public void onAttachedToWindow() {
        KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = km.newKeyguardLock("keyguard");
        lock.disableKeyguard();
    }
}
