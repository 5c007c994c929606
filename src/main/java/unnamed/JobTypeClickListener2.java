/*
 * On a row tap, closes the job type popup, then gives the listener the type at that position of
 * popup.jobTypes, including the "all types" entry at 0 when shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * handle the selection
 */
class JobTypeClickListener2 implements AdapterView.OnItemClickListener {
    final JobTypePopupWindow popup;

    JobTypeClickListener2(JobTypePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.onJobTypeSelected(popup.jobTypes.get(position));
        }
    }
}
