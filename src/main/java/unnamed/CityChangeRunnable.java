/*
 * Reloads jobs off the main thread after onCitySelected picks an area.
 */
package unnamed;

class CityChangeRunnable implements Runnable{

	final JobListFragment fragment;

	CityChangeRunnable(JobListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData();
	}

}
