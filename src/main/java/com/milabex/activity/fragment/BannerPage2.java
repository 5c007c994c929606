/*
 * A FrameLayout that inflates the same pager layout as BannerPage1 but treats the pager as a plain
 * ViewPager. It keeps a handler built with this view, and static accessors expose the current page
 * and pager.
 */
package com.milabex.activity.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.milabex.R;

import unnamed.BannerHandler2;

public class BannerPage2 extends FrameLayout {

    private final int pageCount = 3;
    private int currentPage = 0;

    private int autoScrollCount = 0;
    private Handler autoScrollHandler = new BannerHandler2(this);

    private ViewPager viewPager;

    public BannerPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.viewpager_framelayout, this, true);
        // The cast needs the view with id viewPager to be a ViewPager or subclass; BannerPage1
        // casts the same id to ViewPagerScrollerView.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    public static int getCurrentPage(BannerPage2 self) {
        return self.currentPage;
    }

    public static ViewPager getViewPager(BannerPage2 self) {
        return self.viewPager;
    }
}
