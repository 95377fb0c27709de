/*
 * Static helpers for the lock screen. One decodes an image from a content URI at a reduced sample
 * size so it fits a requested box. The others save and read one boolean, LOCKED_LAST_STATE_KEY, in
 * the preferences file named by MainPreferenceActivity.PREFS_NAME.
 */
package com.green.banana.apps.lockscreenslider.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.green.banana.apps.lockscreenslider.MainPreferenceActivity;

import java.io.InputStream;

public final class LockUtils {

	private static int flagA = 0;
	private static int flagB = 0;
	private static int flagC = 0;
	private static int flagD = 0;

	// 적절한 크기로 이미지를 읽어들이기
	public static Bitmap decodeSampledBitmap(Context context, Uri uri,
			int reqWidth, int reqHeight) {

		Bitmap bmp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			InputStream is;
			opt.inJustDecodeBounds = true;
			// 여기서는 실제 데이터를 읽지 않고 크기 정보만 읽어들입니다.
			is = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(is, null, opt);
			is.close();
			int width = opt.outWidth;
			int height = opt.outHeight;
			int inSampleSize = 1;
			// Example: a 4000x3000 image with a 1000x1000 request gives heightRatio 3 and
			// widthRatio 4, and the smaller value, 3, is chosen so neither side drops below the
			// request. An image already inside the box keeps 1.
			if (height > reqHeight || width > reqWidth) {
				int heightRatio = Math.round((float) height
						/ (float) reqHeight);
				int widthRatio = Math.round((float) width / (float) reqWidth);
				inSampleSize = (heightRatio < widthRatio) ? heightRatio
						: widthRatio;
			}
			// A fresh Options clears the bounds-only flag and the out fields, and the stream is
			// reopened because the first pass consumed it.
			opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = inSampleSize;
			is = context.getContentResolver().openInputStream(uri);

			try {
				// 실제 데이터를 읽습니다.
				bmp = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			bmp = null;
		}
		return bmp;
	}
	
	public static void setLockedLastState(final Context context,
			final boolean condition) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				MainPreferenceActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.edit();
		
		editor.putBoolean("LOCKED_LAST_STATE_KEY", condition);
		// commit writes synchronously, so isLockedLastState sees the new value as soon as this
		// returns.
		editor.commit();

	}
	
	// Last saved locked state of the service
	public static boolean isLockedLastState(final Context context) {
		// Returns false when the key has never been written.
		final boolean result = context.getSharedPreferences(
				MainPreferenceActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean("LOCKED_LAST_STATE_KEY", false);

		return result;
	}

}
