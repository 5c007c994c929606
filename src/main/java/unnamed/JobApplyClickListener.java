/*
 * Handles a tap on a job row's view link. It clears the fragment's highlighted job id, refreshes
 * the job list so the red dots are rebound, and opens ApplyList with the job's id in the "jobid"
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.milabex.activity.ApplyList;
import com.milabex.bean.JobBean;

class JobApplyClickListener implements View.OnClickListener {

	/**
	 * 点击查看，清除红点并跳转到报名列表界面
	 */
	
	final JobListAdapter4 adapter;
	final JobBean bean;

	JobApplyClickListener(JobListAdapter4 adapter, JobBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.jobId = "";
		adapter.fragment.jobAdapter.notifyDataSetChanged();
		Intent intent = new Intent(adapter.fragment.getActivity(),
				ApplyList.class);
		intent.putExtra("jobid", bean.getJobId());
		adapter.fragment.startActivity(intent);
	}

}
