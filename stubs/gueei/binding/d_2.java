// Stand-in for the data-binding library (not served here): it only sets the layout as the content view.
package gueei.binding;

import android.app.Activity;

public final class d_2 {
	private d_2() {
	}

	public static void a(Activity activity, int layoutId, Object model) {
		activity.setContentView(layoutId);
	}
}
