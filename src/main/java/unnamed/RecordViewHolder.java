/*
 * Keeps the views of one record row so that RecordListAdapter looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
    TextView nameView, ageView, sexView, heightView, weightView, statusView;
    ImageView photoView;
    CheckBox checkBox;
    final RecordListFragment owner;

    RecordViewHolder(RecordListFragment owner) {
        this.owner = owner;
    }
}
