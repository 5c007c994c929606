/*
 * Serves pager pages from the list that AnnunciateManage.getFragments returns for the held manage
 * object, which is read again on every call, so the count and the items follow changes to that
 * list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.milabex.activity.AnnunciateManage;

public class AnnunciatePagerAdapter extends FragmentStatePagerAdapter {
    final AnnunciateManage manage;
    public AnnunciatePagerAdapter(AnnunciateManage manage,FragmentManager fm) {
        super(fm);
        this.manage=manage;
    }
    @Override
    public int getCount() {
        return AnnunciateManage.getFragments(manage).size();
    }
    @Override
    public Fragment getItem(int position) {
        // A position at or past the list size falls back to the first fragment instead of indexing
        // past the end.
        return position<AnnunciateManage.getFragments(manage).size()?AnnunciateManage.getFragments(manage).get(position):AnnunciateManage.getFragments(manage).get(0);
    }
}
