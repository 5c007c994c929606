/*
 * Hosts two ranking pages in a ViewPager under a two-tab header. HomePageChangeListener keeps
 * hotSelected in step with the visible page, and search and refresh use that flag to send the
 * keyword or the filter popup to the page on screen. The page list is built only once and survives
 * view recreation, and the old view is detached from its parent before a new one is inflated.
 * Page-start and page-end events go to Umeng analytics in onResume and onPause.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    View contentView;
    private LayoutInflater inflater;
    private ViewPager pager;
    private LinearLayout hotLayout;
    private LinearLayout newLayout;
    public HotRankingFragment hotFragment;
    public  RankingFragment newFragment;
    /**
     * Order matters: index 0 is the hot page and index 1 the other one, matching the tab clicks
     * and HomePageChangeListener.
     */
    ArrayList<Fragment> fragments = new ArrayList();
    public boolean pageEnabled = true;
    ImageView hotImage;
    ImageView newImage;
    /**
     * True while page 0 is shown; the pager starts on page 0.
     */
    boolean hotSelected = true;

    private void initViews(View contentView) {

        //控件初始化
        hotLayout = (LinearLayout) contentView.findViewById(R.id.hot_ll);
        newLayout = (LinearLayout) contentView.findViewById(R.id.new_ll);
        hotLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        hotImage = (ImageView) contentView.findViewById(R.id.hotImage);
        newImage = (ImageView) contentView.findViewById(R.id.newImage);
        pager = (ViewPager) contentView.findViewById(R.id.viewPage);
        // Made once: for a new view the pager's restored state brings back these same pages.
        if (fragments.isEmpty()) {
            hotFragment = new HotRankingFragment();
            newFragment = new RankingFragment();
            fragments.add(hotFragment);
            fragments.add(newFragment);
        }
        pager.setAdapter(new HomePagerAdapter(this, getChildFragmentManager()));
        // A limit of 2 keeps both pages alive off screen, so their state survives switching tabs.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new HomePageChangeListener(this));
    }


    @Override
    public void loadData() {
    }

    public void search(String keyWord) {
        if (hotSelected) {
            // The hot page takes the keyword through setKeyword, while the other page runs search
            // directly.
            hotFragment.setKeyword(keyWord);
        } else {
            newFragment.search(keyWord);
        }
    }

    public void refresh() {
        if (hotSelected) {
            // Despite its name, refresh only opens the filter popup of the visible page.
            hotFragment.showFilterPopup();

        } else {
            newFragment.showFilterPopup();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_ll:
                pager.setCurrentItem(0, true);
                break;
            case R.id.new_ll:
                pager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (this.contentView != null) {
            // Detaches the previous view from its old container before a new one is inflated.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        // If inflation throws, contentView keeps its previous value, which may be null, and
        // initViews still runs on it.
        try {
            this.contentView = inflater.inflate(R.layout.page2, container, false);
        } catch (Exception e) {

        }
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("weiYanYuan");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("weiYanYuan");
    }
}
