/*
 * Opens the job detail screen for a tapped row of the applied-jobs list, passing that row's
 * JobBean as the "jobBean" extra. The position indexes the fragment's jobs list directly; the
 * footer is added as non-selectable, so taps on it do not arrive here.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.JobBean;

class AppliedJobClickListener implements AdapterView.OnItemClickListener {
    final AppliedJobsFragment fragment;

    AppliedJobClickListener(AppliedJobsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        JobBean jobBean = fragment.jobs.get(position);
        Intent intent = new Intent(fragment.getActivity(),
                JobDetailActivity.class);
        intent.putExtra("jobBean", jobBean);
        fragment.startActivity(intent);
    }

}
