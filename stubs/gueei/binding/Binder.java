// Stand-in for the data-binding library (not served here): it only sets the layout as the content view.
package gueei.binding;

import android.app.Activity;

public final class Binder {
	private Binder() {
	}

	/**
	 * The model is ignored; the library binds it.
	 */
	public static void setAndBindContentView(Activity activity, int layoutId, Object model) {
		activity.setContentView(layoutId);
	}
}
