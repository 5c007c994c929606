/*
 * Receives push service callbacks. After a successful bind while a user is logged in, it starts a
 * PushRegisterTask on a new thread with the bind's userId and channelId. Every pushed message is
 * turned into a notification by showNotification, and the remaining callbacks do nothing.
 */
package com.milabex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.milabex.R;
import com.milabex.activity.AnnunciateManage;
import com.milabex.activity.ApplyList;
import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.activity.WelActivity;

import java.util.List;

import unnamed.PushRegisterTask;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		Log.v("ygs", "onBind errorCode=" + errorCode + " appid=" + appid
				+ " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId);

		PreferenceManager.getDefaultSharedPreferences(context);
		
		// Registration happens only when a user is logged in and errorCode is 0. Otherwise the
		// bind is only logged.
		if(WXCApplication.currentUser!=null){
			if (errorCode == 0) {
				new Thread(new PushRegisterTask(this, userId, channelId, context))
						.start();
			}
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onMessage(Context context, String message, String customContent) {

		showNotification(context, message, customContent);
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContent) {
	}

	/**
	 * Every notification uses id 1, so a new message replaces the one still shown.
	 */
	private void showNotification(Context context, String message,
			String customContent) {

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "微星辰有新消息了.";
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS
				| Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		if (message.contains("@")) {
			// message format: jobid@jobstate@text; the text may be absent
			Intent tagIntent = new Intent();
			tagIntent.putExtra("jobid", message.split("@")[0]);
			tagIntent.putExtra("jobstate", message.split("@")[1]);
			// C001 opens JobDetailActivity and C004 opens ApplyList. C002 and any other code open
			// AnnunciateManage. For example, "42@C001@New job" sends jobid "42" and jobstate
			// "C001". A message with nothing after its first "@" has no second field, and indexing
			// it throws.
			if(message.split("@")[1].equals("C001")){
				tagIntent.setClass(context, JobDetailActivity.class);
			}else if(message.split("@")[1].equals("C002")){
				tagIntent.setClass(context, AnnunciateManage.class);
			}else if(message.split("@")[1].equals("C004")){
				tagIntent.setClass(context, ApplyList.class);
			}else{
				tagIntent.setClass(context, AnnunciateManage.class);
			}
			// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
			// code 0, so the newest jobid and jobstate win.
			PendingIntent tagPendingIntent = PendingIntent.getActivity(context,
					0, tagIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, "微星辰提示:",
					message.split("@", 3).length > 2 ? message.split("@", 3)[2] : "", tagPendingIntent);
			manager.notify(1, notification);
		} else {
			// A message without "@" opens WelActivity and is shown whole.
			Intent tagIntent = new Intent(context, WelActivity.class);
			PendingIntent tagPendingIntent = PendingIntent.getActivity(context,
					0, tagIntent, PendingIntent.FLAG_ONE_SHOT);
			notification.setLatestEventInfo(context, "微星辰提示:", message,
					tagPendingIntent);
			manager.notify(1, notification);
		}
	}

}
