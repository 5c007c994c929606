/*
 * Keeps two tab backgrounds in step with the ViewPager page and loads the second page's data on
 * demand. Page 0 shows the notice background and page 1 shows the release background. The first
 * time page 1 is selected while host.enabled is true, it starts one thread each for the favorite
 * check and the posted-jobs load. Other positions change nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.milabex.activity.JobDetailActivity;

public class JobPageChangeListener implements ViewPager.OnPageChangeListener {
	final JobDetailActivity host;

	public JobPageChangeListener(JobDetailActivity host) {
		this.host = host;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			com.milabex.activity.JobDetailActivity.getNoticeBackground(host).setVisibility(View.VISIBLE);
			com.milabex.activity.JobDetailActivity.getReleaseBackground(host).setVisibility(View.INVISIBLE);
			return;

		case 1:
			if (host.enabled) {
				(new Thread(com.milabex.activity.JobDetailActivity.getCheckFavoriteRunnable(host))).start();
				(new Thread(com.milabex.activity.JobDetailActivity.getLoadPostedJobsRunnable(host))).start();
				// Clearing enabled makes later visits to page 1 skip both requests.
				host.enabled = false;
			}
			com.milabex.activity.JobDetailActivity.getNoticeBackground(host).setVisibility(View.INVISIBLE);
			com.milabex.activity.JobDetailActivity.getReleaseBackground(host).setVisibility(View.VISIBLE);
			return;
		}
	}
}
