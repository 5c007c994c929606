/*
 * Shows the applicants for a job on three swipeable pages: pending at 0, processed at 1 and
 * confirmed at 2. Tapping a menu row scrolls the pager to its page. The edit button toggles an
 * edit layout in the pending fragment and the public editMode flag. The line views and the edit
 * button are exposed through static getters. isAlive turns false in onDestroy.
 */
package com.milabex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApplyListPageListener;
import unnamed.ApplyManageFragment;
import unnamed.ApplyPagerAdapter;
import unnamed.RecordListFragment;
import unnamed.UserListFragment;

public class ApplyList extends BaseFragmentActivity implements View.OnClickListener{

	private ViewPager viewPager;
	public ApplyManageFragment pendingFragment;//待处理
	public RecordListFragment processedFragment;//已处理
	public UserListFragment confirmedFragment;//已确认
	private ArrayList<Fragment> fragments;
	public boolean editMode = false;//是否是编辑状态
	private ImageView backButton;
	private ImageView editButton;
	
	//菜单条按钮
	private ImageView pendingLine;//待处理下拉线
	private ImageView processedLine;//已处理下拉线
	private ImageView confirmedLine;//已确认下拉线
	private LinearLayout pendingLayout;
	private LinearLayout processedLayout;
	private LinearLayout confirmedLayout;
	public boolean isAlive = true;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_applylist);
		// appManager is not declared here; it holds the ApiClient instance for the fragments and
		// other code that use this activity.
		appManager = ApiClient.getInstance(getHostActivity());
		editButton = (ImageView)findViewById(R.id.edit_btn);
		backButton = (ImageView)findViewById(R.id.back_btn);
		viewPager = (ViewPager)findViewById(R.id.viewPage);
		backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
		pendingFragment = new ApplyManageFragment();
		processedFragment = new RecordListFragment();
		confirmedFragment = new UserListFragment();
		pendingLine = (ImageView)findViewById(R.id.weichuli_line);
		processedLine = (ImageView)findViewById(R.id.yichuli_line);
		confirmedLine = (ImageView)findViewById(R.id.yiqueren_line);
		pendingLayout = (LinearLayout)findViewById(R.id.weichili_ll);
		processedLayout = (LinearLayout)findViewById(R.id.yichuli_ll);
		confirmedLayout = (LinearLayout)findViewById(R.id.yiqueren_ll);
		pendingLayout.setOnClickListener(this);
		processedLayout.setOnClickListener(this);
		confirmedLayout.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(pendingFragment);
		fragments.add(processedFragment);
		fragments.add(confirmedFragment);
		// The adapter reads the page list through getFragments, so the three fragments must be
		// added first.
		viewPager.setAdapter(new ApplyPagerAdapter(this, getSupportFragmentManager()));
		//ViewPager预加载3个页面，按当前所选页面为中心
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		// Registered before the jump to page 2 below, so that jump is reported to the listener.
		viewPager.setOnPageChangeListener(new ApplyListPageListener(this));
		// Shown here but not dismissed in this class.
		progressDialog.show();
		// Only "C004" changes the start page, moving it to confirmed. Any other value, or none,
		// stays on pending.
		if(getIntent().getStringExtra("jobstate") != null && getIntent().getStringExtra("jobstate").equals("C004")){
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	public void loadData() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.edit_btn:
			// Needs the pending fragment to have created editLayout and adapter, which is only
			// true after its view exists.
			if(pendingFragment.editLayout.getVisibility() == View.VISIBLE){
				pendingFragment.editLayout.setVisibility(View.GONE);
				editMode = false;
			}else{
				pendingFragment.editLayout.setVisibility(View.VISIBLE);
				editMode = true;
			}

			// Redraws the pending list after the mode changes.
			pendingFragment.adapter.notifyDataSetChanged();
			break;

		case R.id.weichili_ll://待处理按钮
			// The second argument makes the pager scroll smoothly instead of jumping.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.yichuli_ll://已处理按钮
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.yiqueren_ll://已确认按钮
			viewPager.setCurrentItem(2, true);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
	}
	
	public BaseFragmentActivity getHostActivity(){
		return this;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the "ApplyJobList" page that onResume started.
		MobclickAgent.onPageEnd("ApplyJobList");
		MobclickAgent.onPause(this); 
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyJobList");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * These static accessors hand out the live views so code outside the class can restyle the
	 * menu lines and the edit button.
	 */
	public static ImageView getPendingLine(ApplyList o) {
		return o.pendingLine;
	}

	public static ImageView getProcessedLine(ApplyList o) {
		return o.processedLine;
	}

	public static ImageView getConfirmedLine(ApplyList o) {
		return o.confirmedLine;
	}

	public static ImageView getEditButton(ApplyList o) {
		return o.editButton;
	}

	public static ArrayList<Fragment> getFragments(ApplyList o) {
		return o.fragments;
	}
}
