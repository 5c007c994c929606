/*
 * Click handler for the city tab: it shows the viewAll view of the activity's centerFragment,
 * which onCreateView also stores as filterBar, then opens the city popup.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.MainActivity;

class CityChooseListener implements View.OnClickListener{

	private final JobListFragment fragment;
	
	CityChooseListener(JobListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((MainActivity)fragment.getActivity()).centerFragment.viewAll.setVisibility(View.VISIBLE);
		fragment.filterBar.viewAll.setVisibility(View.VISIBLE);
		fragment.showCityPopup();
	}

}
