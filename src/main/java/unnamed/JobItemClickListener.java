/*
 * Opens the job detail screen for a tapped row of the applied-jobs list, passing the JobBean as
 * the "jobBean" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.JobBean;

class JobItemClickListener implements AdapterView.OnItemClickListener {
    final AppliedJobFragment fragment;

    JobItemClickListener(AppliedJobFragment outer) {
        fragment = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes jobs directly. That holds because the list has no header and the
        // footer is added as not selectable.
        JobBean job = fragment.jobs.get(position);
        Intent jobIntent = new Intent(fragment.getActivity(), JobDetailActivity.class);
        jobIntent.putExtra("jobBean", job);
        fragment.startActivity(jobIntent);
    }
}
