/*
 * Click handler for the job list's filter bar. It makes the fragment's viewAll overlay visible
 * first, then opens the job type popup.
 */
package unnamed;

import android.view.View;

/**
 * Shows the overlay and opens the job type popup.
 */
class JobTypeChooseListener implements View.OnClickListener{

	private final JobListFragment fragment;
	
	JobTypeChooseListener(JobListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.filterBar.viewAll.setVisibility(View.VISIBLE);
		fragment.showJobTypePopup();
	}

}
