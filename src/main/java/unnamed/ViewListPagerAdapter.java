/*
 * Pages through a fixed list of views. instantiateItem adds the view at a position to the
 * ViewPager and returns that same view as the page key, and destroyItem removes it.
 * isViewFromObject is therefore a plain identity check.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

  private List<View> views;

  public ViewListPagerAdapter(List<View> views) {
    this.views = views;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView(views.get(position));
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ((ViewPager) container).addView(views.get(position));

    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

}
