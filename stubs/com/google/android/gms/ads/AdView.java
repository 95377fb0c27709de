// Stand-in for the ad service's banner view (the ads SDK is not served here): no ad ever arrives.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, whereas the real AdView is a ViewGroup.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Keeps nothing: no ad arrives to tell the listener of. */
	public void setAdListener(AdListener adListener) {
	}

	/** Asks for nothing: no ad is served, so the listener is never told that one loaded. */
	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
