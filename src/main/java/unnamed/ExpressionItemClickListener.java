/*
 * Handles taps on the emotion grid. A named expression is looked up and appended to the chat
 * input. The delete entry removes the expression or the single character before the cursor.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.milabex.activity.ChatActivity;

import java.lang.reflect.Field;

public class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    final ExpressionAdapter adapter;

    public ExpressionItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        String filename = adapter.getItem(position);
        try {
            // clicks are ignored while this view is visible
            if (ChatActivity.getKeyboardButton(activity).getVisibility() == View.VISIBLE)
                return;
            // if is not the delete button, add to the editText directly
            if (filename != "delete_expression") {
                // get the expression first
                Field field = SmileUtils.class.getField(filename);
                // filename must name a public static String field of SmileUtils; that field's
                // value is turned into smiley text and appended at the end of the input.
                ChatActivity.getInputEditText(activity).append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                return;
            }

            // delete
            if (!TextUtils.isEmpty(ChatActivity.getInputEditText(activity).getText())) {
                int selectionStart = ChatActivity.getInputEditText(activity).getSelectionStart();
                // At position 0 nothing precedes the cursor, so nothing is deleted.
                if (selectionStart > 0) {
                    String body = ChatActivity.getInputEditText(activity).getText().toString();
                    String tempStr = body.substring(0, selectionStart);
                    // Example: in "hi[abc]" with the cursor at 7, bracketIndex is 2 and cs is
                    // "[abc]". A known key deletes 2 to 7, leaving "hi"; otherwise only the
                    // character at 6 is removed.
                    int bracketIndex = tempStr.lastIndexOf("[");//get last [
                    if (bracketIndex != -1) {
                        CharSequence cs = tempStr.substring(bracketIndex, selectionStart);
                        // a whole expression is removed at once, otherwise a single character
                        if (SmileUtils.containsKey(cs.toString()))
                            ChatActivity.getInputEditText(activity).getEditableText().delete(bracketIndex, selectionStart);
                        else
                            ChatActivity.getInputEditText(activity).getEditableText().delete(selectionStart - 1, selectionStart);
                    } else
                        ChatActivity.getInputEditText(activity).getEditableText().delete(selectionStart - 1, selectionStart);
                }
            }
        } catch (Exception e) {
        }
    }
}
