package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu Frontia push SDK's receiver base class (the push service is a server that
 * can't be had). onReceive turns these broadcasts (declared for the subclass in the manifest) into
 * the callbacks:
 * - com.baidu.android.pushservice.action.RECEIVE: the result of a request. Extra "method" is "bind",
 *   "unbind", "set_tags", "del_tags" or "list_tags"; int "error_code" (0 = success) and
 *   "request_id" always; "app_id", "user_id", "channel_id" for bind; String ArrayLists
 *   "success_tags" and "fail_tags" for set/del_tags, "tags" for list_tags.
 * - com.baidu.android.pushservice.action.MESSAGE: "message", "custom_content".
 * - com.baidu.android.pushservice.action.notification.CLICK: "title", "description", "custom_content".
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
		} else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"), intent.getStringExtra("custom_content"));
		} else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
			String method = intent.getStringExtra("method");
			int error = intent.getIntExtra("error_code", 0);
			String requestId = intent.getStringExtra("request_id");
			List<String> success = intent.getStringArrayListExtra("success_tags");
			List<String> fail = intent.getStringArrayListExtra("fail_tags");
			if ("bind".equals(method)) {
				onBind(context, error, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
			} else if ("unbind".equals(method)) {
				onUnbind(context, error, requestId);
			} else if ("set_tags".equals(method)) {
				onSetTags(context, error, success, fail, requestId);
			} else if ("del_tags".equals(method)) {
				onDelTags(context, error, success, fail, requestId);
			} else if ("list_tags".equals(method)) {
				onListTags(context, error, intent.getStringArrayListExtra("tags"), requestId);
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContent);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContent);
}
