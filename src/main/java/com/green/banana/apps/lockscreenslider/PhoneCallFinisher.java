/*
 * Closes the host activity as soon as the phone starts ringing or a call goes off-hook, by
 * reacting to call-state changes; the idle state is left alone.
 */
package com.green.banana.apps.lockscreenslider;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class PhoneCallFinisher extends PhoneStateListener {

	Context context;

	/**
	 * The context must be an Activity, since both handled states cast it to one before calling
	 * finish.
	 */
	public PhoneCallFinisher(Context context) {
		this.context = context;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {

		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			((Activity) context).finish();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			((Activity) context).finish();
			break;
		}
	}
}
