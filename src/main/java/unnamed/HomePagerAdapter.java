/*
 * Serves HomeFragment's fragments list to the ViewPager, and the page count follows the list size.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    final HomeFragment homeFragment;

    public HomePagerAdapter(HomeFragment homeFragment, FragmentManager fm) {
        super(fm);
        this.homeFragment = homeFragment;
    }

    @Override
    public int getCount() {
        return this.homeFragment.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list falls back to the first page instead of indexing out
        // of range.
        return position < this.homeFragment.fragments.size() ? this.homeFragment.fragments.get(position) : this.homeFragment.fragments.get(0);
    }
}
