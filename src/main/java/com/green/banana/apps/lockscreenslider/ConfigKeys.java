/*
 * Holds the string keys under which ObjectStore files and entries keep the saved unlock pattern
 * and its pending confirmation copy, plus an activity-name suffix.
 */
package com.green.banana.apps.lockscreenslider;

public final class ConfigKeys {
	public static String patternKey ="PREFERENCE_LIST_SHARE_CLOUD_FILE_KEY";
	public static String patternValue = "PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE" ;
	public static String activitySuffix =".LockScreenActivity";
	public static String confirmKey = "PREFERENCE_LIST_SHARE_CLOUD_FILE__CONFIRM_KEY";
	public static String confirmValue ="PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE_CONFIRM" ;;
}
