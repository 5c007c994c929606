/*
 * Horizontal pager that lays out child i at x = i × width, each measured to the container's exact
 * size, and moves between pages by changing scrollX. onInterceptTouchEvent takes over a gesture
 * once it moves sideways past the touch slop. onTouchEvent drags the content and, on release,
 * picks a page by velocity or position. snapToScreen then animates there through the Scroller,
 * which computeScroll polls.
 */
package com.milabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.OnScrollPageListener;

/**
 * 横向分页的容器：每个子控件占满一页，左右拖动或甩动翻页，停下时对齐到整页
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * Release speed in px per second above which a swipe turns the page however short the drag
	 * was.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private OnScrollPageListener onScrollPageListener;
	/**
	 * The page last snapped to; onLayout scrolls back to it when bounds change so it stays in view
	 * after a resize.
	 */
	private int currentScreen;
	private float lastMotionX;
	private boolean dragging;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollPageListener(OnScrollPageListener listener) {
		onScrollPageListener = listener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public int getCurrentPage() {
		return currentScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthSpec, heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Children are placed side by side, each exactly one container width wide.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (changed) {
			scrollTo(currentScreen * width, 0);
		}
	}

	/** 滚到第 whichScreen 页，页码变了就通知监听者 */
	private void snapToScreen(int whichScreen) {
		// Clamped to 0..childCount-1, so a fling past the first or last page stays on it.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int dx = whichScreen * getWidth() - getScrollX();
		// The duration in ms is twice the distance in px, so a 540 px move takes 1080 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
		// The listener is told when the snap starts, not when it ends.
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			if (onScrollPageListener != null) {
				onScrollPageListener.onScrollPageChanged(currentScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/** 横向拖动超过 touchSlop 时从子控件（GridView）手里接过触摸 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A DOWN while a snap is still running is taken at once, so the moving page can be
			// caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		// Up and cancel end the intercept.
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left scrolls the content right. The drag is not clamped, so it can
			// run past the first or last page until release.
			scrollBy((int) (lastMotionX - x), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, which turns to the previous page.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(currentScreen + 1);
			} else {
				// Otherwise the page whose half is past the center is chosen: width 480 and
				// scrollX 700 give (700 + 240) / 480 = 1.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}
