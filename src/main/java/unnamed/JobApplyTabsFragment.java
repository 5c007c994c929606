/*
 * Hosts three job-application pages in a swipeable pager, each with a clickable tab and an
 * underline. initViews builds the pages in a fixed order (pending, applied, then rejectedFragment)
 * and hands them to the pager adapter through the fragments list. It also wires the page listener
 * that moves the underline. Tab clicks and the intent's jobstate extra both choose the page by
 * index.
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

import com.milabex.R;

import java.util.ArrayList;

public class JobApplyTabsFragment extends Fragment implements View.OnClickListener {
    public PendingJobsFragment pendingFragment;
    public AppliedJobFragment appliedFragment;
    public AppliedJobsFragment rejectedFragment;

    private ViewPager viewPager;
    /**
     * The order here fixes the page indices: 0 pending, 1 applied, 2 rejectedFragment. The tab
     * clicks and the underline switch rely on it.
     */
    ArrayList<Fragment> fragments;

    ImageView pendingLine;
    ImageView processedLine;
    ImageView passedLine;

    private LinearLayout pendingTab;
    private LinearLayout processedTab;
    private LinearLayout passedTab;

    private void initViews(View v) {

	pendingLine = (ImageView) v.findViewById(R.id.yitoudi_line);
	processedLine = (ImageView) v.findViewById(R.id.yichuli_line);
	passedLine = (ImageView) v.findViewById(R.id.yitonguo_line);

	pendingTab = (LinearLayout) v.findViewById(R.id.yitoudiLL);
	processedTab = (LinearLayout) v.findViewById(R.id.yichuliLL);
	passedTab = (LinearLayout) v.findViewById(R.id.yitongguoLL);

	pendingTab.setOnClickListener(this);
	processedTab.setOnClickListener(this);
	passedTab.setOnClickListener(this);

	viewPager = (ViewPager) v.findViewById(R.id.viewPage);
	pendingFragment = new PendingJobsFragment();
	appliedFragment = new AppliedJobFragment();
	rejectedFragment = new AppliedJobsFragment();

	fragments = new ArrayList<Fragment>();
	fragments.add(pendingFragment);
	fragments.add(appliedFragment);
	fragments.add(rejectedFragment);

	viewPager.setAdapter(new JobApplyPagerAdapter(this, getChildFragmentManager()));
	// A limit of 3 with three pages keeps every page alive, so each one loads its data up front
	// and is not rebuilt on swipes.
	viewPager.setOffscreenPageLimit(3);
	viewPager.setCurrentItem(0);
	// Registered before the jobstate check, so a jump to page 1 also moves the underline.
	viewPager.setOnPageChangeListener(new JobApplyPageListener(this));

	// 判断跳转哪一页
	String jobstate = getActivity().getIntent().getStringExtra("jobstate");
	// Only "C003" changes the start page; a missing extra or any other value keeps page 0.
	if (jobstate != null) {
	    if (jobstate.equals("C003")) {// 已录用在第二页面
		viewPager.setCurrentItem(1);
	    }
	}

    }

    @Override
    public void onClick(View v) {
	// Each tab maps to a fixed page index, and the page listener then updates the underline.
	switch (v.getId()) {
	case R.id.yitoudiLL:
	    viewPager.setCurrentItem(0);
	    break;
	case R.id.yichuliLL:
	    viewPager.setCurrentItem(1);
	    break;
	case R.id.yitongguoLL:
	    viewPager.setCurrentItem(2);
	    break;
	}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.my_applylist, null);
	initViews(rootView);
	return rootView;
    }

}
