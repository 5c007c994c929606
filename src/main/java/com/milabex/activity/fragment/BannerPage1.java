/*
 * A FrameLayout that inflates a layout containing a ViewPagerScrollerView and keeps a handler
 * built with this view. Static accessors expose the private current page and pager to other
 * classes.
 */
package com.milabex.activity.fragment;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.milabex.R;
import com.milabex.view.ViewPagerScrollerView;

import unnamed.BannerHandler1;

public class BannerPage1 extends FrameLayout {

    private final int pageCount = 3;
    private int currentPage = 0;

    private int autoScrollCount = 0;
    private Handler autoScrollHandler = new BannerHandler1(this);

    private ViewPagerScrollerView viewPager;


    /**
     * Only the (Context, AttributeSet) constructor exists, the one used when the view is inflated
     * from XML.
     */
    public BannerPage1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true adds the inflated children to this layout, which is why findViewById
        // on this view finds the pager.
        LayoutInflater.from(context).inflate(R.layout.viewpager_framelayout, this, true);
        viewPager = (ViewPagerScrollerView) findViewById(R.id.viewPager);
    }

    public static int getCurrentPage(BannerPage1 self) {
        return self.currentPage;
    }

    public static ViewPagerScrollerView getViewPager(BannerPage1 self) {
        return self.viewPager;
    }
}
