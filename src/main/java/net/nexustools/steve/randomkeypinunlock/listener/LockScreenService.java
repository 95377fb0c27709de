/*
 * Listens for screen-off broadcasts and opens the unlock screen named by the locktype preference,
 * unless MainPreferenceActivity.isLockShowing is set. START_STICKY asks the system to recreate the
 * service after it is killed, which runs onCreate and registers the receiver again. Binding is not
 * supported.
 */
package net.nexustools.steve.randomkeypinunlock.listener;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.green.banana.apps.lockscreenslider.MainPreferenceActivity;
import com.green.banana.apps.lockscreenslider.UnlockPatternActivity;
import com.green.banana.apps.lockscreenslider.passcode.UnlockPassCodeActivity;
import com.green.banana.apps.lockscreenslider.passcode.UnlockPassCodeIMGActivity;

/**
 * Opens the chosen unlock screen each time the screen goes off. The lock screens start it again
 * in every onResume; the receiver is registered only once, in onCreate.
 */
public class LockScreenService extends Service {
	private BroadcastReceiver screenOffReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered in code, since screen-off broadcasts reach only receivers registered at
		// runtime.
		screenOffReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The flag is read on every broadcast, so a screen already in front stops a second
				// one opening.
				if (!MainPreferenceActivity.isLockShowing) {
					showLockScreen();
				}
			}
		};
		registerReceiver(screenOffReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, so a destroyed service leaves no receiver
		// behind.
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void showLockScreen() {
		String lockType = getSharedPreferences(MainPreferenceActivity.PREFS_NAME,
				MODE_PRIVATE).getString("locktype", "pattern");
		Class<?> screen;
		if (lockType.equals("passcode")) {
			screen = UnlockPassCodeActivity.class;
		} else if (lockType.equals("passcodeimg")) {
			screen = UnlockPassCodeIMGActivity.class;
		} else {
			screen = UnlockPatternActivity.class;
		}
		Intent lock = new Intent(this, screen);
		// A Service has no task of its own, so the activity must start in a new task.
		lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(lock);
	}
}
