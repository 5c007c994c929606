package unnamed;

import android.view.View;

/**
 * Despite its name, this shows the overlay and opens the job type popup.
 */
class SortClickListener implements View.OnClickListener{

	private final JobListFragment fragment;
	
	SortClickListener(JobListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.filterBar.viewAll.setVisibility(View.VISIBLE);
		fragment.showJobTypePopup();
	}

}
