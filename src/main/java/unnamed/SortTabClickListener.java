package unnamed;

import android.view.View;

/**
 * Despite its name, this shows the overlay and opens the sort popup.
 */
class JobTypeClickListener implements View.OnClickListener{

	private final JobListFragment fragment;
	
	JobTypeClickListener(JobListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.filterBar.viewAll.setVisibility(View.VISIBLE);
		fragment.showSortPopup();
	}

}
