/*
 * Holds a sort row's name view, kept as its tag for reuse.
 */
package unnamed;

import android.widget.TextView;

/** holder */
class SortViewHolder {
    final SortAdapter adapter;
    TextView nameView;

    SortViewHolder(SortAdapter adapter) {
        this.adapter = adapter;
    }
}
