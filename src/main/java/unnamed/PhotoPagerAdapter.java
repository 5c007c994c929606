/*
 * ViewPager adapter over a list of page views that PhotoShow supplies. instantiateItem adds the
 * view at the position to the pager and returns that view as the page key, which is why
 * isViewFromObject compares by identity; destroyItem removes the same view. The other hooks are
 * empty and saveState returns null.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.milabex.activity.PhotoShow;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    final PhotoShow activity;
    /**
     * The caller's list is kept as is; getCount reads its size on each call.
     */
    public List<View> pages;

    public PhotoPagerAdapter(PhotoShow activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        return container == object;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
