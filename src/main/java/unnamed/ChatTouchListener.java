/*
 * On any touch of its view, calls ChatActivity.hideKeyboard and resets the input area to text
 * mode. The text panel shows, the more, extra and emotion panels are gone, and press-to-speak is
 * hidden.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.milabex.activity.ChatActivity;

public class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    public ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ChatActivity.hideKeyboard(activity);
        ChatActivity.getMorePanel(activity).setVisibility(View.GONE);

        ChatActivity.getTextPanel(activity).setVisibility(View.VISIBLE);
        ChatActivity.getPressToSpeak(activity).setVisibility(View.INVISIBLE);
        ChatActivity.getExtraPanel(activity).setVisibility(View.GONE);
        ChatActivity.getEmotionGrid(activity).setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
