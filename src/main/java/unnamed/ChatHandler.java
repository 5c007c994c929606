package unnamed;

import android.os.Handler;
import android.os.Message;

import com.milabex.activity.ChatActivity;

public class ChatHandler extends Handler {
    final ChatActivity activity;

    public ChatHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what must be a valid index into the mic image array.
        ChatActivity.getMicImage(activity).setImageDrawable(ChatActivity.getMicImages(activity)[msg.what]);
    }
}
