/*
 * Handles new-message broadcasts for MainActivity: it starts the application's background task for
 * the sender, sends what 20 so MainHandler recounts unread messages and updates badges, then
 * aborts the ordered broadcast. The public constructor's ChatLoginTask argument is not used.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milabex.activity.MainActivity;
import com.milabex.activity.WXCApplication;

public class NewMessageReceiver2 extends BroadcastReceiver {

    final MainActivity activity;

    private NewMessageReceiver2(MainActivity activity) {
        this.activity = activity;
    }

    public NewMessageReceiver2(MainActivity activity, ChatLoginTask unused) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        // 更新侧滑标签
        WXCApplication application = (WXCApplication) activity.getApplication();
        application.startBackgroundTask(from);
        activity.handler.sendEmptyMessage(20);
        abortBroadcast();
    }
}
