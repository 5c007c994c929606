/*
 * Shows a user's photos full screen in a PicGallery, starting at the intent's "index". initViews
 * saves the screen size in static fields, builds the gallery and its adapter, and sends item taps
 * to GalleryItemClickListener. Static accessors let helper classes read the photo list and the
 * summary text, and read or replace the shared page view holder.
 */
package com.milabex.activity;

import android.text.TextUtils;
import android.widget.Gallery;

import com.umeng.analytics.MobclickAgent;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.PhotoBean;
import com.milabex.view.PicGallery;

import java.util.ArrayList;

import unnamed.GalleryItemClickListener;
import unnamed.PhotoGalleryAdapter;
import unnamed.PhotoViewHolder;
import unnamed.ImageLoader;

public class PhotoShowGallery extends BaseActivity {
	/**
	 * These static fields are shared by every instance and overwritten by each initViews call, so
	 * they hold the size from the most recently opened gallery.
	 */
	public static int screenWidth;
	public static int screenHeight;
	PicGallery gallery;
	public UserBean user;
	private int startIndex;
	private ArrayList<PhotoBean> photos;
	private PhotoGalleryAdapter galleryAdapter;
	public ImageLoader imageLoader;
	private PhotoViewHolder pageView;

	@Override
	public void initViews() {
		imageLoader = new ImageLoader(getActivity());
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		startIndex = getIntent().getIntExtra("index", 0);
		user = (UserBean) getIntent().getSerializableExtra("data");
		photos = user.getPhotos();
		gallery = new PicGallery(getActivity());
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		galleryAdapter = new PhotoGalleryAdapter(this, null);
		gallery.setAdapter(galleryAdapter);
		// The selection is set after the adapter, so startIndex refers to existing items.
		gallery.setSelection(startIndex, true);
		gallery.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		setContentView(gallery);

		gallery.setOnItemClickListener(new GalleryItemClickListener(this));

	}

	@Override
	public void loadData() {

	}

	/**
	 * Builds the same summary as PhotoShow: each non-empty field followed by two full-width
	 * spaces. getInfoText exposes it to other classes.
	 */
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

	/**
	 * Helper classes read and replace the current page view holder here. The setter returns the
	 * value it stored.
	 */
	public static PhotoViewHolder getPageView(PhotoShowGallery o) {
		return o.pageView;
	}

	public static PhotoViewHolder setPageView(PhotoShowGallery o, PhotoViewHolder value) {
		o.pageView = value;
		return value;
	}

	public static ArrayList<PhotoBean> getPhotos(PhotoShowGallery o) {
		return o.photos;
	}

	public static String getInfoText(PhotoShowGallery o) {
		return o.buildInfoText();
	}
}
