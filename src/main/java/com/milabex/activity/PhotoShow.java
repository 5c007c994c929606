/*
 * Shows a user's photos in a full-screen ViewPager, opening at the intent's "index". initViews
 * inflates one page per photo up front. Each page has the photo's caption, the summary from
 * buildInfoText and an "n/total" counter. Photo URLs containing "http" load from the network
 * through Picasso, and other URLs load as local files, each with its own callback. Tapping a page
 * goes to PhotoShowCloseListener.
 */
package com.milabex.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.PhotoBean;

import java.io.File;
import java.util.ArrayList;

import unnamed.PhotoShowLoadCallback;
import unnamed.PhotoShowRetryCallback;
import unnamed.PhotoShowCloseListener;
import unnamed.PhotoPageChangeListener;
import unnamed.PhotoPagerAdapter;
import unnamed.LogUtil;

public class PhotoShow extends BaseActivity {
	private ViewPager viewPager;
	private TextView jingliText, dataText, pageNumberText;
	public ProgressBar progressBar;
	public UserBean user;
	private int startIndex;
	private ArrayList<PhotoBean> photos;
	private ArrayList<View> pageViews;

	@Override
	public void initViews() {
		viewPager = new ViewPager(getActivity());
		progressBar = new ProgressBar(getActivity());
		setContentView(viewPager);
		jingliText = (TextView) findViewById(R.id.jingli);
		dataText = (TextView) findViewById(R.id.data);
		pageNumberText = (TextView) findViewById(R.id.pageNumber);

		user = (UserBean) getIntent().getSerializableExtra("data");
		photos = user.getPhotos();
		startIndex = getIntent().getIntExtra("index", 0);

		pageViews = new ArrayList<View>();
		// Pages are built for every photo before the adapter is set. The counter works out as (i +
		// 1) first and then string concatenation, so i = 0 of 5 photos shows "1/5".
		for (int i = 0; i < photos.size(); i++) {
			View pageView = getLayoutInflater().inflate(R.layout.activity_photoshow_gallery, null);

			((TextView) pageView.findViewById(R.id.jingli)).setText(photos.get(i).text);
			((TextView) pageView.findViewById(R.id.data)).setText(buildInfoText());
			((TextView) pageView.findViewById(R.id.pageNumber)).setText(i + 1 + "/" + photos.size());

			ImageView imageView = ((ImageView) pageView.findViewById(R.id.photoImageView));
			// This is a substring test anywhere in the URL. A match goes to the network with
			// PhotoShowLoadCallback, and anything else is read as a file path with
			// PhotoShowRetryCallback.
			if (photos.get(i).url.contains("http")) {
				Picasso.with(getActivity()).load(photos.get(i).url)
						.error(getResources().getDrawable(R.drawable.loadfailed)).into(imageView, new PhotoShowLoadCallback(this));
			} else {
				Picasso.with(getActivity()).load(new File(photos.get(i).url)).error(getResources().getDrawable(R.drawable.loadfailed)).into(imageView, new PhotoShowRetryCallback(this));
			}

			pageView.setOnClickListener(new PhotoShowCloseListener(this));

			LogUtil.debug("imageHas", imageView.toString());

			pageViews.add(pageView);
		}
		viewPager.setAdapter(new PhotoPagerAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		// The adapter is set first, so the starting index from the intent has pages to select.
		viewPager.setCurrentItem(startIndex);

	}

	@Override
	public void loadData() {

	}

	private String buildInfoText() {
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(user.getUserName()))
			buffer.append(user.getUserName() + "　　");
		if (!TextUtils.isEmpty(user.getActorBean().getSex()))
			buffer.append(user.getActorBean().getSex() + "　　");
		if (!TextUtils.isEmpty(user.getActorBean().getHeight()))
			buffer.append("身高:" + user.getActorBean().getHeight() + "　　");
		if (!TextUtils.isEmpty(user.getActorBean().getWeight()))
			buffer.append("体重:" + user.getActorBean().getWeight() + "　　");
		if (!TextUtils.isEmpty(user.getTag()))
			buffer.append("标签:" + user.getTag() + "　　");
		if (!TextUtils.isEmpty(user.getActorBean().getSanwei()))
			buffer.append("三围:" + user.getActorBean().getSanwei() + "　　");
		return buffer.toString();
	}

	public BaseActivity getActivity() {
		return this;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PhotoShow");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PhotoShow");
		MobclickAgent.onResume(this);
	}

}
