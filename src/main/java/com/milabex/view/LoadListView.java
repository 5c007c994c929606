/*
 * A ListView with a pull-down refresh header and a load-more trigger at the bottom. initHeader
 * inflates and measures the header, then hides it with a negative top padding equal to its height.
 * onTouchEvent moves through COMPLETE, PULL, RELEASE and STARTED as the finger moves, showing the
 * header by one third of the drag. Letting go in RELEASE calls RefreshListener.onRefresh, and the
 * header stays open until onRefreshComplete is called. onScroll allows pulling only while the
 * first row is at the top. onScrollStateChanged starts a background task chosen by loadMode once
 * the list comes to rest at its last row.
 */
package com.milabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milabex.R;

import java.util.Date;

import unnamed.BaseFragment;
import unnamed.LoadListViewFirstTask;
import unnamed.LoadListViewSecondTask;
import unnamed.RefreshListener;

/**
 * 自定义ListView，实现下拉刷新、上拉加载更多的功能
 */

public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;

	private LinearLayout headerView; // 顶部布局文件
	private TextView tipsView;// 提示文字
	private TextView lastUpdatedView;// 更新时间
	private ImageView arrowView;// 下拉箭头
	private ProgressBar progressView; // 下拉刷新进度条

	/**
	 * firstVisibleItem plus visibleItemCount. It equals the adapter count exactly when the last
	 * row is on screen.
	 */
	int lastVisibleIndex; // 用于记录最底部条目的索引

	private int refreshState; // 刷新状态
	private BaseFragment loadMoreFragment; // 加载更多时回调的Fragment

	/**
	 * 1 picks LoadListViewFirstTask and 2 picks LoadListViewSecondTask; any other value never
	 * loads more.
	 */
	private int loadMode;

	private boolean flipPending;// 需要播放箭头回转动画

	private boolean refreshEnabled; // 下拉刷新可用标示

	private boolean touchTracking; // 是否已记录按下位置

	private int userActionDown; // 触屏时刻的Y轴坐标

	/**
	 * Measured once in initHeader. It is both the hidden offset and the drag distance (after
	 * dividing by 3) needed to reach RELEASE.
	 */
	private int headerHeight;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * REFRESH_STARTED and REFRESH_LOADMORE both stop onTouchEvent from changing state or padding.
	 */
	private static final int REFRESH_PULL = 1;
	private static final int REFRESH_RELEASE = 0;
	private static final int REFRESH_STARTED = 2;
	private static final int REFRESH_COMPLETE = 3;
	private static final int REFRESH_LOADMORE = 4;

	private RefreshListener refreshListener; // 观察者

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public static BaseFragment getLoadMoreFragment(LoadListView view) {
		return view.loadMoreFragment;
	}

	private void initHeader(Context context) {
		inflater = LayoutInflater.from(context);
		// 设置顶部布局
		headerView = (LinearLayout) inflater.inflate(R.layout.headerlistview,
				null);
		// 设置提示文字
		tipsView = (TextView) headerView.findViewById(R.id.lvHeaderTipsTv);
		// 设置日期
		lastUpdatedView = (TextView) headerView
				.findViewById(R.id.lvHeaderLastUpdatedTv);
		// 设置箭头
		arrowView = (ImageView) headerView.findViewById(R.id.lvHeaderArrowIv);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		// 设置进度
		progressView = (ProgressBar) headerView
				.findViewById(R.id.lvHeaderProgressBar);

		// The header is not attached yet, so it has to be measured by hand, or getMeasuredHeight
		// would return 0 and the header would not hide.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		// A top padding of minus its own height pushes the header's content fully above the list's
		// top edge.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Passing false makes the header row not selectable.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// 上移/下移动画
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// Pulling stays off until setRefreshListener is called or onScroll reports the top row.
		refreshState = REFRESH_COMPLETE;
		refreshEnabled = false;
	}

	/**
	 * 重新调整布局
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		// The header was inflated with a null parent, so it usually has no LayoutParams, and
		// match-parent width with wrap-content height is used instead.
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int maxWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int maxHeightSpec = 0;

		int lpHeight = lp.height;
		// A fixed positive height is measured EXACTLY. Otherwise UNSPECIFIED lets the header take
		// its natural height.
		if (lpHeight > 0) {
			maxHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			maxHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		child.measure(maxWidthSpec, maxHeightSpec);
	}

	/**
	 * 刷新头部布局
	 */
	private void updateHeaderState() {
		// Applies the visuals for refreshState. RELEASE flips the arrow up, PULL flips it back
		// only after a RELEASE, STARTED opens the header with a spinner, and COMPLETE hides it
		// again.
		switch (refreshState) {
		case REFRESH_RELEASE:
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);
			tipsView.setText("松开刷新");
			break;
		case REFRESH_PULL:
			progressView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			// flipPending is set when entering RELEASE, so the return-flip animation plays only
			// when the arrow had turned up, not on the first pull.
			if (flipPending) {
				flipPending = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
				tipsView.setText("下拉刷新");
			} else {
				tipsView.setText("下拉刷新");
			}
			break;
		case REFRESH_STARTED:
			headerView.setPadding(0, 0, 0, 0);
			progressView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsView.setText("正在刷新...");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		case REFRESH_COMPLETE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressView.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.arrow);
			tipsView.setText("下拉刷新");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Does nothing if no listener was set, leaving the header in STARTED until onRefreshComplete.
	 */
	private void notifyRefreshListener() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	/**
	 * 当下拉刷新完成后调用此方法
	 */
	public void onRefreshComplete() {
		// Must be called when a refresh ends. Until then the state stays STARTED and onTouchEvent
		// ignores every pull.
		refreshState = REFRESH_COMPLETE;
		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}

	/**
	 * 把Fragment的引用传过来方便回调
	 */
	public void setLoadMoreFragment(BaseFragment fragment, int loadMode) {
		this.loadMoreFragment = fragment;
		this.loadMode = loadMode;
	}

	/**
	 * 设置观察者
	 */
	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Pulling is enabled at once, but the next onScroll call overwrites this flag from the
		// first visible position.
		refreshEnabled = true;
	}

	/**
	 * 监听ListView下标的变动
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 当第一个是0时，允许执行下拉刷新操作
		if (firstVisibleItem == 0) {
			refreshEnabled = true;
		} else {
			refreshEnabled = false;
		}
		// Example: first visible row 10 with 6 rows on screen gives 16. Both values count the
		// header row.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//当下标已经是底部且滚动状态为静止时，进入上拉更多的逻辑
		 if (lastVisibleIndex == this.getAdapter().getCount()
		 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			 // Mode 1 also needs at least 15 rows. Clearing loaded before starting the thread
			 // keeps later idle events from starting a second load until loaded is true again.
			 if(loadMode == 1){
				 if (loadMoreFragment.rootView != null
				 && this.getAdapter().getCount() >= 15
						 && loadMoreFragment.loaded) {
					 Log.i("LoadListView","update");
					 loadMoreFragment.loaded = false;
					 new Thread(new LoadListViewFirstTask(this)).start();

				 }
			 }else if(loadMode == 2){
				 if (loadMoreFragment.rootView != null&&loadMoreFragment.loaded) {
					 loadMoreFragment.loaded = false;
					 new Thread(new LoadListViewSecondTask(this)).start();

				 }
			 }
		 }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 判断是否允许下拉刷新
		if (refreshEnabled) {
			switch (event.getAction()) {
			// 按下
			case MotionEvent.ACTION_DOWN:
				if (!touchTracking) {
					touchTracking = true;
					userActionDown = (int) event.getY();
				}
				break;
			// 移动
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				// If no DOWN was recorded, the first MOVE becomes the starting point of the drag.
				if (!touchTracking) {
					touchTracking = true;
					userActionDown = y;
				}
				// Header travel is one third of finger travel. With headerHeight 60: a 150 px drag
				// gives 50 < 60, so PULL with padding -10; 180 px gives 60, so RELEASE with
				// padding 0. Moving back to or above the start gives COMPLETE. The blocks run in
				// order within one MOVE, so a state set by an earlier block is checked again by
				// the later ones.
				if (refreshState != REFRESH_STARTED && touchTracking
						&& refreshState != REFRESH_LOADMORE) {
					if (refreshState == REFRESH_RELEASE) {
						// Keeps the list pinned to its first row while the header is being
						// dragged.
						setSelection(0); // 滚动到顶部
						if (((y - userActionDown) / 3 < headerHeight)
								&& (y - userActionDown > 0)) {
							refreshState = REFRESH_PULL;
							updateHeaderState();
						} else if (y - userActionDown <= 0) {
							refreshState = REFRESH_COMPLETE;
							updateHeaderState();
						}
					}
					if (refreshState == REFRESH_PULL) {
						setSelection(0);
						if (((y - userActionDown) / 3) >= headerHeight) {
							refreshState = REFRESH_RELEASE;
							flipPending = true;
							updateHeaderState();
						} else if (y - userActionDown <= 0) {
							refreshState = REFRESH_COMPLETE;
							updateHeaderState();
						}
					}
					if (refreshState == REFRESH_COMPLETE) {
						if (y - userActionDown > 0) {
							refreshState = REFRESH_PULL;
							updateHeaderState();
						}
					}
					if (refreshState == REFRESH_PULL) {
						headerView.setPadding(
								0,
								-1 * headerHeight + (y - userActionDown) / 3,
								0, 0);
					}
					if (refreshState == REFRESH_RELEASE) {
						headerView.setPadding(0,
								(y - userActionDown) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			// 抬起
			case MotionEvent.ACTION_UP:
				// Letting go in PULL just hides the header; only letting go in RELEASE starts a
				// refresh and notifies the listener.
				if (refreshState != REFRESH_STARTED
						&& refreshState != REFRESH_LOADMORE) {
					if (refreshState == REFRESH_PULL) {
						refreshState = REFRESH_COMPLETE;
						updateHeaderState();
					}
					if (refreshState == REFRESH_RELEASE) {
						refreshState = REFRESH_STARTED;
						updateHeaderState();
						notifyRefreshListener();
					}
				}
				// Resetting these makes the next gesture record a new start Y and forget any
				// pending arrow flip.
				touchTracking = false;
				flipPending = false;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

}
