/*
 * Hosts two swipeable job-management pages under a pair of tab buttons. Page 0 is
 * annunciateFragment and page 1 is applyFragment. The "jobstate" intent extra picks the starting
 * tab. Tab taps and swipes both move the pager and restyle the buttons, so the pressed background
 * and red text always sit on the current page. isAlive turns false in onDestroy for other code to
 * check.
 */
package com.milabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.R;

import java.util.ArrayList;

import unnamed.AnnunciatePagerAdapter;
import unnamed.JobApplyTabsFragment;
import unnamed.MyJobsFragment;
import unnamed.TabPageChangeListener;

/**
 * 招聘管理
 */
public class AnnunciateManage extends BaseFragmentActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	public MyJobsFragment applyFragment;
	public JobApplyTabsFragment annunciateFragment;
	public TextView myAnnunciateBtn;
	public TextView myApplyBtn;
	public ImageView menuLeft;
	public ImageView menuRight;
	public boolean isAlive = true;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_annunciate_manage);
		myAnnunciateBtn = (TextView)findViewById(R.id.myannunciateBtn);
		myApplyBtn = (TextView)findViewById(R.id.myApply);
		menuLeft = (ImageView)findViewById(R.id.menu_left);
		menuRight = (ImageView)findViewById(R.id.menu_right);
		
		applyFragment = new MyJobsFragment();
		annunciateFragment = new JobApplyTabsFragment();
		menuLeft.setOnClickListener(this);
		menuRight.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		viewPager = (ViewPager)findViewById(R.id.viewPage);
		fragments = new ArrayList<Fragment>();
		fragments.add(annunciateFragment);
		fragments.add(applyFragment);
		// The adapter gets this activity and, through getFragments, reads the list built just
		// above, so the list must be filled before this call.
		viewPager.setAdapter(new AnnunciatePagerAdapter(this, getSupportFragmentManager()));
		//ViewPager预加载3个页面，按当前所选页面为中心
		viewPager.setOffscreenPageLimit(3);
		// Checking for null first avoids calling equals on a missing extra. "C003" opens page 0
		// and "C002" opens page 1. Any other value leaves the pager's default page and the
		// layout's button styles.
		if(getIntent().getStringExtra("jobstate")!= null && getIntent().getStringExtra("jobstate").equals("C003")){
			viewPager.setCurrentItem(0);
			menuLeft.setBackgroundResource(R.drawable.menu_left_pressed);
			menuRight.setBackgroundResource(R.drawable.menu_right);
			myAnnunciateBtn.setTextColor(Color.parseColor("#f54d50"));
			myApplyBtn.setTextColor(Color.parseColor("#ffffff"));
		}else if(getIntent().getStringExtra("jobstate")!= null && getIntent().getStringExtra("jobstate").equals("C002")){
			viewPager.setCurrentItem(1);
			menuLeft.setBackgroundResource(R.drawable.menu_left);
			menuRight.setBackgroundResource(R.drawable.menu_right_pressed);
			myApplyBtn.setTextColor(Color.parseColor("#f54d50"));
			myAnnunciateBtn.setTextColor(Color.parseColor("#ffffff"));
		}
		// Registered after the initial setCurrentItem, so the starting selection is styled by the
		// code above rather than by this listener.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public void loadData() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.menu_left:
			viewPager.setCurrentItem(0);
			// The current tab gets the pressed background and #f54d50 text; the other tab goes
			// back to normal with white text.
			menuLeft.setBackgroundResource(R.drawable.menu_left_pressed);
			menuRight.setBackgroundResource(R.drawable.menu_right);
            myAnnunciateBtn.setTextColor(Color.parseColor("#f54d50"));
            myApplyBtn.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.menu_right:
			viewPager.setCurrentItem(1);
			menuLeft.setBackgroundResource(R.drawable.menu_left);
			menuRight.setBackgroundResource(R.drawable.menu_right_pressed);
            myApplyBtn.setTextColor(Color.parseColor("#f54d50"));
            myAnnunciateBtn.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
	}

	public static ArrayList<Fragment> getFragments(AnnunciateManage o) {
		return o.fragments;
	}
}
