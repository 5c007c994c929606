/*
 * Appends the tapped keyword's text to the activity's tag field, which it gets through
 * AnnunciateActivity.getTagEdit on holder.activity. A non-empty field gets a space and then the
 * keyword, so "actor" followed by a tap on "singer" becomes "actor singer", while an empty field
 * gets the keyword alone. The cursor is then placed after the last character, and the tapped view
 * must be a TextView.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.milabex.activity.AnnunciateActivity;

class KeywordClickListener implements View.OnClickListener {

	final AnnunciateKeywordAdapter holder;

	KeywordClickListener(AnnunciateKeywordAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (AnnunciateActivity
				.getTagEdit(holder.activity).getText().toString()
				.length() > 0) {
			AnnunciateActivity.getTagEdit(
					holder.activity).setText(AnnunciateActivity
					.getTagEdit(holder.activity).getText()
					.toString()
					+ " " + ((TextView) v).getText());
		} else {
			AnnunciateActivity.getTagEdit(
					holder.activity).setText(((TextView) v).getText());
		}
		Editable editable = AnnunciateActivity.getTagEdit(
				holder.activity).getText();
		AnnunciateActivity.getTagEdit(holder.activity).setSelection(
				editable.length());
	}
}
