/*
 * Serves the host fragment's page list to the pager, with the count taken from that list's size.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class JobApplyPagerAdapter extends FragmentStatePagerAdapter {
    final JobApplyTabsFragment host;

    public JobApplyPagerAdapter(JobApplyTabsFragment host, FragmentManager fm) {
	super(fm);
	this.host = host;

    }

    @Override
    public int getCount() {
	return host.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

	// An index past the end falls back to the first page instead of throwing.
	if (position < host.fragments.size()) {
	    return host.fragments.get(position);
	} else {
	    return host.fragments.get(0);
	}

    }

}
