// Stand-in for the maker's ad gate library (not served here): it keeps nothing and lets the banner
// code run; the ads stand-in serves no ad.
package com.banana.lib;

import android.app.Activity;
import android.content.Context;

public final class AppSelfLib {
	private AppSelfLib() {
	}

	public static void setShowActivity(Activity activity) {
	}

	public static boolean isEnableBannerAds(Context context, String key, String since, int count) {
		return true;
	}
}
