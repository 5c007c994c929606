/*
 * A banner view that turns a list of ads into pages. setAdData looks up the pager, dot container
 * and title view among this layout's children. It then builds one Picasso-loaded ImageView and one
 * dot per ad, attaches the adapter and page listener, marks the first dot, and starts a
 * single-thread scheduler that runs AutoScrollTask every three seconds. The static accessors give
 * classes that receive this instance read and write access to its private index, scroll position,
 * views, titles and scheduler. setAdData needs the viewPager, toDian and tv_title children to
 * exist already, or the lookups return null.
 */
package com.milabex.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.bean.ADBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AdClickListener;
import unnamed.AdPagerAdapter;
import unnamed.AutoScrollHandler;
import unnamed.AutoScrollTask;
import unnamed.PageChangeListener;

public class AdvertisementViewPager extends RelativeLayout {
	
	/**
	 * Both start at 0 and change only through setCurrentIndex, setScrollPosition and
	 * advanceScrollPosition.
	 */
	private int currentIndex= 0,scrollPosition = 0;  //当前广告位索引
	
	private ArrayList<ADBean> adBeans;
	private List<View> dotViews;
	private ArrayList<View> imageViews;  //广告位Views
	private ArrayList<String> titles; //标题
	
	private Context context;
	private ViewPagerScrollerView viewPager;
	private LinearLayout dotContainer;
	private TextView titleView;
	private ScheduledExecutorService scheduler;
	
	/**
	 * Built during field initialization, before the constructor body runs, with this view passed
	 * in.
	 */
	public Handler handler = new AutoScrollHandler(this);

	
	public AdvertisementViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;

	}
	
	
	/**
	 * With a null or empty list the fields are reset and the child views looked up, but nothing is
	 * added and no scheduler is started. Any scheduler from an earlier call keeps running.
	 */
	public void setAdData(ArrayList<ADBean> adBeans) {
		//初始化
		this.adBeans = adBeans;
		imageViews = new ArrayList<View>();
		dotViews = new ArrayList<View>();
		viewPager = (ViewPagerScrollerView) findViewById(R.id.viewPager);
		dotContainer = (LinearLayout) findViewById(R.id.toDian);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		//添加广告至imageViews
		if(adBeans!=null&&adBeans.size()!=0){
			for (int i = 0; i < adBeans.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each image carries its ad's job id as its tag, and its click listener receives
				// both this view and the image.
				imageView.setTag(adBeans.get(i).getJobId());
				imageView.setOnClickListener(new AdClickListener(this, imageView));
				
				// Picasso loads the image asynchronously, so the view can be added before its
				// bitmap arrives.
				Picasso.with(context).load(adBeans.get(i).getImageUrl()).into(imageView);
				
				imageViews.add(imageView);
				
			}
			
			//添加小点页面至dotViews
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
			params.setMargins(5, 0, 5, 0);
			for (int j = 0; j < adBeans.size(); j++) {
				View view = new ImageView(context);
				view.setBackgroundResource(R.drawable.dot_normal);

				dotContainer.addView(view, params);
				
				dotViews.add(view);
			}
			
			viewPager.setAdapter(new AdPagerAdapter(this));
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			
			// The list is non-empty here, so index 0 exists, and page 0 is the one shown first.
			dotViews.get(0).setBackgroundResource(R.drawable.dot_focused);
			
			//实现自动循环播放
			if (scheduler != null)
				scheduler.shutdownNow();
			scheduler = Executors.newSingleThreadScheduledExecutor();

			// 每三秒切换一次图片显示
			scheduler.scheduleAtFixedRate(new AutoScrollTask(this, null), 3, 3,TimeUnit.SECONDS);
		}

	}
	
	
	/**
	 * Only stores the list; nothing in this class shows the titles.
	 */
	public void setTitles(ArrayList<String> titles){
		this.titles = titles;
	}
	


	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static int setCurrentIndex(AdvertisementViewPager advertisementViewPager , int newcurrentIndex){
		advertisementViewPager.currentIndex = newcurrentIndex;
		return newcurrentIndex;
	}
	
	public static Context getHostContext(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.context;
	}
	
	public static int setScrollPosition(AdvertisementViewPager advertisementViewPager , int newScrollPosition){
		advertisementViewPager.scrollPosition = newScrollPosition;
		return newScrollPosition;
	}
	
	public static ViewPagerScrollerView getViewPager(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.viewPager;
	}
	
	public static int getCurrentIndex(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.currentIndex;
	}
	
	public static ArrayList<View> getImageViews(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.imageViews;
	}
	
	public static ArrayList<String> getTitles(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.titles;
	}
	
	public static int getScrollPosition(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.scrollPosition;
	}
	
	public static TextView getTitleView(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.titleView;
	}
	
	public static ScheduledExecutorService getScheduler(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.scheduler;
	}
	
	/**
	 * Post-increment: with scrollPosition 4 this returns 4 and leaves 5 stored.
	 */
	public static int advanceScrollPosition(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.scrollPosition++;
	}
	
	public static List<View> getDotViews(AdvertisementViewPager advertisementViewPager){
		return advertisementViewPager.dotViews;
	}

}
