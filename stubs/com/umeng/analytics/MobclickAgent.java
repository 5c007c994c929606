/*
 * Here setDebugMode and openActivityDurationTrack change nothing, unlike the Umeng SDK's settings.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent. Analytics is a service that can't be had here:
 * the calls the app makes are accepted and nothing is recorded or sent.
 */
public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void setDebugMode(boolean debug) {
	}
}
