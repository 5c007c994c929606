package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK's PushSettings (the push service is a server that can't be had):
 * the stand-in has no debug output to switch, so the call changes nothing.
 */
public class PushSettings {

	public static void enableDebugMode(Context context, boolean debug) {
	}
}
