package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.milabex.activity.ChatActivity;

public class ChatTextWatcher implements TextWatcher {
    final ChatActivity activity;

    public ChatTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text shows send instead of voice. Empty text restores voice only while the
        // keyboard button is hidden, so the buttons stay unchanged while it shows.
        if (!TextUtils.isEmpty(s)) {
            ChatActivity.getVoiceButton(activity).setVisibility(View.GONE);
            ChatActivity.getSendButton(activity).setVisibility(View.VISIBLE);
        } else {
            if (ChatActivity.getKeyboardButton(activity).getVisibility() != View.VISIBLE) {
                ChatActivity.getVoiceButton(activity).setVisibility(View.VISIBLE);
                ChatActivity.getSendButton(activity).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
