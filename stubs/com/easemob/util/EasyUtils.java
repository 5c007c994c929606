// Stand-in for the chat SDK's helper that looks up an app string by name.
package com.easemob.util;

import android.content.Context;

public class EasyUtils {
	public static String getAppResourceString(Context context, String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
