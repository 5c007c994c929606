/*
 * Holds a job type row's name view, kept as the row's tag for reuse.
 */
package unnamed;

import android.widget.TextView;

/** holder */
class JobTypeViewHolder {
    final JobTypeAdapter adapter;
    TextView nameView;

    JobTypeViewHolder(JobTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
