package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Baidu push SDK's PushManager (the push service is a server that can't be had).
 * startWork "binds" at once: it makes a channel id and a user id of its own, kept in the
 * "stub_pushservice" preferences so they stay the same for this install, and delivers the
 * com.baidu.android.pushservice.action.RECEIVE bind broadcast (see FrontiaPushMessageReceiver) to
 * this app's own receiver.
 */
public class PushManager {

	/**
	 * loginType is ignored and error_code is always 0, so binding here never fails, unlike Baidu's
	 * server-backed bind.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences sp = context.getSharedPreferences("stub_pushservice", Context.MODE_PRIVATE);
		if (!sp.contains("channel_id")) {
			Random random = new Random();
			sp.edit().putString("channel_id", String.valueOf(Math.abs(random.nextLong())))
					.putString("user_id", String.valueOf(Math.abs(random.nextLong()))).commit();
		}
		Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "bind");
		intent.putExtra("error_code", 0);
		intent.putExtra("app_id", apiKey);
		intent.putExtra("user_id", sp.getString("user_id", null));
		intent.putExtra("channel_id", sp.getString("channel_id", null));
		intent.putExtra("request_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}
}
