/*
 * Handles MainActivity's background results on the handler's thread and dismisses loadingDialog
 * for every message. What 1 carries version data from VersionCheckTask and may open an update
 * dialog whose buttons and dismissal are handled by MainActivity. What 20, sent on new chat
 * messages, starts a background task for each non-empty conversation and shows unread-count
 * badges. Other codes, such as the 5 that VersionCheckTask sends when parsing fails, only dismiss
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.milabex.R;
import com.milabex.activity.MainActivity;
import com.milabex.activity.WXCApplication;

import java.util.HashMap;
import java.util.Map;

public class MainHandler extends Handler {

    final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadingDialog.dismiss();
        switch (msg.what) {
            case 1:
                HashMap<String, String> mData = (HashMap<String, String>) msg.obj;
                // versionCode must be an integer string or parseInt throws; the dialog opens only
                // when it is strictly greater than the installed version, so 12 against 11 opens
                // it and 11 against 11 does not.
                if (Integer.parseInt(mData.get("versionCode")) > MainActivity.getVersionCode(activity)) {
                    activity.downloadUrl = mData.get("url");
                    activity.updateDialog = new Dialog(activity, R.style.mydialog);
                    View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog, null);
                    TextView message = (TextView) view.findViewById(R.id.message);
                    message.setText(mData.get("desc"));

                    view.findViewById(R.id.confirmBtn).setOnClickListener(activity);
                    TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
                    cancelBtn.setOnClickListener(activity);

                    activity.updateDialog.setContentView(view);
                    activity.updateDialog.show();

                    // A necessary value of "1" removes the cancel button and makes MainActivity
                    // the dismiss listener, so closing the dialog in any way reaches MainActivity.
                    if (mData.get("necessary").equals("1")) {
                        cancelBtn.setVisibility(View.GONE);
                        activity.updateDialog.setOnDismissListener(activity);
                    }
                }
                break;
            case 20:
                int count = EMChatManager.getInstance().getUnreadMsgsCount();
                Map<String, EMConversation> map = EMChatManager.getInstance().getAllConversations();
                for (EMConversation conversation : map.values()) {
                    if (conversation.getAllMessages().size() != 0) {
                        WXCApplication application = (WXCApplication) activity.getApplication();
                        application.startBackgroundTask(conversation.getUserName());
                    }
                }
                // Badges are set only when unread messages exist; a count of zero leaves them as
                // they were.
                if (count > 0) {
                    activity.centerFragment.newMsg.setVisibility(View.VISIBLE);
                    activity.leftFragment.unreadMessages.setVisibility(View.VISIBLE);
                    activity.centerFragment.newMsg.setText(count + "");
                    activity.leftFragment.unreadMessages.setText(count + "");
                }
                break;
        }
    }
}
