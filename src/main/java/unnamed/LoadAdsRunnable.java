/*
 * Runs the blocking ad request on the thread loadInitialData starts.
 */
package unnamed;

class LoadAdsRunnable implements Runnable {

	final JobListFragment fragment;

	LoadAdsRunnable(JobListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadAds();
	}

}
