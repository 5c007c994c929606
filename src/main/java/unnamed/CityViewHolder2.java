/*
 * Holds a province row's name and letter-header views, kept as the row's tag for reuse.
 */
package unnamed;

import android.widget.TextView;

/** holder */
class CityViewHolder2 {
    final CityAdapter2 adapter;
    TextView nameView;
    TextView letterView;

    CityViewHolder2(CityAdapter2 adapter) {
        this.adapter = adapter;
    }
}
