/*
 * Keeps the views of one applicant row so that HandledListAdapter looks them up once per inflated
 * row and reuses them through the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class HandledViewHolder {
    final UserListFragment owner;
    TextView nameView, ageView, sexView, heightView, weightView, statusView;
    ImageView photoView;
    CheckBox checkBox;

    HandledViewHolder(UserListFragment owner) {
        this.owner = owner;
    }
}
