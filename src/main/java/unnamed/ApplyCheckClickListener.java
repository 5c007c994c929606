/*
 * Keeps the fragment's shared selection map in step with one row's checkbox, using the row
 * position fixed when this listener was made.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

class ApplyCheckClickListener implements View.OnClickListener {
    final ApplyListAdapter adapter;

    final int position;

    ApplyCheckClickListener(ApplyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        if (checkBox.isChecked()) {
            this.adapter.owner.selected.put(this.position, checkBox.isChecked());
            return;
        }
        // Unchecking removes the key instead of storing false, so the map's key set lists only
        // checked rows.
        this.adapter.owner.selected.remove(Integer.valueOf(this.position));
    }
}
