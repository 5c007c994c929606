package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.milabex.activity.RedactDataActivity;

class TagClickListener implements View.OnClickListener {
    final KeywordAdapter holder;

    TagClickListener(KeywordAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (RedactDataActivity.getTagEdit(holder.activity).getText().toString().length() > 0)
            RedactDataActivity.getTagEdit(holder.activity).setText(RedactDataActivity.getTagEdit(holder.activity).getText().toString() + " " + ((TextView) v).getText());
        else
            RedactDataActivity.getTagEdit(holder.activity).setText(((TextView) v).getText());
        Editable etext = RedactDataActivity.getTagEdit(holder.activity).getText();
        RedactDataActivity.getTagEdit(holder.activity).setSelection(etext.length());
    }
}
