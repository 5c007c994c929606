/*
 * Appends the text of a tapped keyword view to the tag input of the adapter's RedactDataActivity,
 * with a space before it when the input is not empty. It then moves the cursor to the end. For
 * example, tapping "sing" while the input holds "dance" gives "dance sing".
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.milabex.activity.RedactDataActivity;

class TagClickListener implements View.OnClickListener {
    final KeywordAdapter adapter;

    TagClickListener(KeywordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (RedactDataActivity.getTagEdit(adapter.activity).getText().toString().length() > 0)
            RedactDataActivity.getTagEdit(adapter.activity).setText(RedactDataActivity.getTagEdit(adapter.activity).getText().toString() + " " + ((TextView) v).getText());
        else
            RedactDataActivity.getTagEdit(adapter.activity).setText(((TextView) v).getText());
        Editable etext = RedactDataActivity.getTagEdit(adapter.activity).getText();
        RedactDataActivity.getTagEdit(adapter.activity).setSelection(etext.length());
    }
}
