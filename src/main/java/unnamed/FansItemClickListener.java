/*
 * Click listener set on each fan row's star view; it holds the adapter that created it.
 */
package unnamed;

import android.view.View;

class FansItemClickListener implements View.OnClickListener {
    final FansListAdapter adapter;

    FansItemClickListener(FansListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
