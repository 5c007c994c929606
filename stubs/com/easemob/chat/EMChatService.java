// Stand-in for the chat SDK's background service; the stand-in's connection lives in EMChatManager.
package com.easemob.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EMChatService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
