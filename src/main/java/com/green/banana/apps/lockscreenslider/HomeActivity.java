/*
 * Serves as the entry point in two modes, chosen by the "turn_off" string extra. With the extra,
 * it locks the device, gives a short vibration, brings up the home launcher and closes. Without
 * it, it forwards to MainPreferenceActivity and closes.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

public class HomeActivity extends Activity {
    DevicePolicyManager devicePolicyManager;

    String turnOffExtra;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        turnOffExtra = getIntent().getStringExtra("turn_off");
        // Any non-null value, even an empty string, selects the lock path.
        if (turnOffExtra != null) {
            devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            // lockNow throws a SecurityException unless this app is an active device admin. The
            // catch lets the vibration and the home redirect still run.
            try {
                devicePolicyManager.lockNow();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
        }else{
            Log.d("DEV", "KO REDIRECT A");
            Intent i = new Intent(HomeActivity.this, MainPreferenceActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
}
