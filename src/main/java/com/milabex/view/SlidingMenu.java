package com.milabex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.milabex.R;

import unnamed.LogUtil;
import unnamed.OnMenuListener;

/**
 * 
 * This class provide a sliding menu which can be switch to left or right ,show
 * or hide , the left and right animation also provide. the fllow picture is the
 * sliding Menu's struct.
 * 
 * <pre>
 *                                screen width
 *       <------------------------------------------------------------->
 *       ------------------------------------------------------------
 *       |                                       |           ^(top)       |            |
 *       |                                       |           |           |            |
 *       |<-----------MENU_LENGTH------>|(CONTENT)   |            |
 *       |     LEFT                   |                        |           |            |
 *       |     VIEW                   |                        |           |            |
 *       |                                       |                        |           |           height
 *       |                                       |          |   RIGHT   |
 *       |                                       |          |    VIEW    |
 *       |                                       |                        |           |
 *       |                                       |          |               |           |
 *       |                                       |                        |           |
 *       |                                       |           |               |           |
 *       |                                       |          _\|/_            |
 *        -------------------------------------------------------------
 *       
 * </pre>
 * 
 */
public class SlidingMenu extends RelativeLayout
{

	/**
	 * the left view of this sliding menu.
	 */
	private View leftView;

	/**
	 * the right view of this sliding menu.
	 */
	private View rightView;

	/**
	 * the content view of this sliding menu.
	 */
	private View contentView;

	/**
	 * the shade view of this sliding menu.
	 */
	private RelativeLayout shadeView;

	/**
	 * screen width pixel of the phone the app will use.
	 */
	private int screenWidth;

	/**
	 * screen height pixel of the phone the app will use.
	 */
	private int screenHeight;

	/**
	 * the context of the sliding menu.
	 */
	private Context context;

	/**
	 * Drives the open and close animation; computeScroll() copies its positions onto both the
	 * content and the shade.
	 */
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	/**
	 * Updated on down and after every drag step, so each move's dx is only the change since the
	 * previous event.
	 */
	private float lastX;
	private float lastY;

	private OnMenuListener listener;

	// a flag control the drag event.
	private boolean dragging = true;

	// saved value of leftEnabled, restored when a pending open is closed.
	private boolean leftEnabledSava = true;

	// saved value of rightEnabled, restored when a pending open is closed.
	private boolean rightEnabledSava = false;

	// set when toggle() opened the left menu; the saved flags are restored
	// when it closes.
	private boolean leftPending = false;

	// the saved flags are restored when the right menu closes.
	private boolean rightPending = false;

	/**
	 * Which side a drag may open. By default only the left side can be opened.
	 */
	private boolean leftEnabled = true;

	private boolean rightEnabled = false;

	public SlidingMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Must be inflated with an Activity context, because of the cast below. Any other context
	 * throws ClassCastException.
	 */
	private void init(Context context)
	{
		this.context = context;
		shadeView = new RelativeLayout(context);
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		Display display = ((Activity) context).getWindow().getWindowManager()
				.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// The shade covers the whole display and is centred, so it lies behind the content at any
		// scroll offset.
		LayoutParams shadeLayout = new LayoutParams(screenWidth, screenHeight);
		shadeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		shadeView.setLayoutParams(shadeLayout);
	}

	/**
	 * Returns 0 when no left view is set, which collapses the drag range to the closed position.
	 * Widths are only real after layout, so they are 0 until then.
	 */
	private int getLeftWidth()
	{
		return leftView == null ? 0 : leftView.getWidth();
	}

	private int getRightWidth()
	{
		return rightView == null ? 0 : rightView.getWidth();
	}

	/**
	 * opens the left menu when it is closed, or closes it when it is open.
	 */
	public void toggle()
	{
		// Content scroll X is 0 when closed and -leftWidth when the left menu is fully open. Any
		// other value (mid-animation, or the right side open) leaves this doing nothing. The left,
		// right and content views must all be set.
		int leftWidth = leftView.getWidth();
		int currentPositon = contentView.getScrollX();
		if (currentPositon == 0)
		{
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.INVISIBLE);
			animateTo(-leftWidth);
			// Save the caller's side flags before forcing left-only mode, so closing can put them
			// back.
			leftEnabledSava = leftEnabled;
			rightEnabledSava = rightEnabled;
			leftPending = true;
			setSideEnabled(true, false);
		}
		else if (currentPositon == -leftWidth)
		{
			// From -leftWidth, scrolling by +leftWidth lands back on 0.
			animateTo(leftWidth);
			if(leftPending)
			{
				leftPending=false;
				setSideEnabled(leftEnabledSava,rightEnabledSava);
			}
		}
	}

	// dx is the horizontal distance to scroll the content by.
	void animateTo(int dx)
	{
		LogUtil.debug("ygs",dx+"*");
		if (listener != null)
		{		
			if (dx < 0)
			{
				listener.onMenuStateChanged(1);
			}
			else if(dx>=0)
			{
				listener.onMenuStateChanged(2);
			}
		}
		int originX = contentView.getScrollX();
		int originY = contentView.getScrollY();
		scroller.startScroll(originX, originY, dx, 0, 500);
		// Starts the redraw cycle in which computeScroll() steps the animation.
		invalidate();
	}

	/**
	 * the method to set the left side of this menu.
	 * 
	 * @param leftView
	 *            the left side of this menu.
	 */
	public void setLeftView(View leftView)
	{
		// Added at the top-left with wrap-content size. Its measured width is the full open
		// distance.
		LayoutParams leftLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(leftView,leftLayout);
		this.leftView = leftView;
	}

	/**
	 * the method to set the OnMenuListener listener to this menu, listen the
	 * state of this menu which changed
	 * 
	 * @param listener
	 *            the OnMenuListener will act on this menu.
	 */
	public void setOnMenuListener(OnMenuListener listener)
	{
		this.listener = listener;
	}
	
	public void setSideEnabled(boolean left,boolean right)
	{
		leftEnabled = left;
		rightEnabled = right;
	}

	/**
	 * the method to set the right side of this menu.
	 * 
	 * @param rightView
	 *            the right side of this menu.
	 */
	public void setRightView(View rightView)
	{
		LayoutParams rightLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		rightLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(rightView,rightLayout);
		this.rightView = rightView;
	}

	/**
	 * the method to set the content side of this menu.
	 * 
	 * @param contentView
	 *            the content side of this menu.
	 */
	public void setContentView(View contentView)
	{
		// Order matters: the shade is added before the content and the content is brought to the
		// front, so the shade sits between the menus and the content. Each call adds another
		// shade.
		LayoutParams contentViewLayout = new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LayoutParams shadeLayout = new LayoutParams(
				screenWidth,
				screenHeight);
		shadeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		View shade = new View(context);
		shade.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shade_bg));
		shadeView.addView(shade, shadeLayout);
		this.addView(shadeView, shadeLayout);
		this.addView(contentView, contentViewLayout);
		this.contentView = contentView;		
		this.contentView.bringToFront();
	}

	@Override
	public void computeScroll()
	{
		if (!scroller.isFinished())
		{
			if (scroller.computeScrollOffset())
			{
				int oldX = contentView.getScrollX();
				int oldY = contentView.getScrollY();

				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				// Skip scrolling when the position is unchanged, but keep invalidating until the
				// scroller finishes.
				if (oldX != x || oldY != y)
				{
					if (contentView != null)
					{
						contentView.scrollTo(x, y);
						// The shade trails the content by 20 px toward the closed position,
						// leaving a 20 px strip beside the content's edge. With content at -200,
						// the shade sits at -180.
						if (x < 0)
						{
							shadeView.scrollTo(x + 20, y);
						}
						else
						{
							shadeView.scrollTo(x - 20, y);
						}
					}
				}

				invalidate();
			}
		}
	}

	/**
	 * True when v or a view of it under (x, y), in v's coordinates, can scroll horizontally against
	 * a finger move of dx, as a pager with a page on that side can.
	 */
	private boolean canScroll(View v, float dx, float x, float y)
	{
		if (v instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) v;
			for (int i = group.getChildCount() - 1; i >= 0; i--)
			{
				View child = group.getChildAt(i);
				float childX = x + v.getScrollX() - child.getLeft();
				float childY = y + v.getScrollY() - child.getTop();
				if (child.getVisibility() == View.VISIBLE && childX >= 0 && childX < child.getWidth()
						&& childY >= 0 && childY < child.getHeight() && canScroll(child, dx, childX, childY))
				{
					return true;
				}
			}
		}
		return v.canScrollHorizontally(dx < 0 ? 1 : -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// do not drag while the actua down event has happend.
			// can see follow process in onTouchEvent()
			dragging = false;
			
			if(leftEnabled)
			{
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.INVISIBLE);
			}
			// When both sides are enabled, this check runs last, so the right view ends up
			// visible.
			if(rightEnabled)
			{
				leftView.setVisibility(View.INVISIBLE);
				rightView.setVisibility(View.VISIBLE);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			final float dx = x - lastX;
			final float xDiff = Math.abs(dx);
			final float yDiff = Math.abs(y - lastY);
			// intercept the touch event while the user was trying to drag the
			// menu.
			if (xDiff > touchSlop && xDiff > yDiff)
			{

				if (leftEnabled)
				{
					// When the left menu is already open, a horizontal drag in either direction is
					// captured so it can close. When it is closed, only a rightward move (dx > 0)
					// opens it.
					if (contentView.getScrollX() < 0)
					{
						dragging = true;
						lastX = x;
						break;
					}
					if (dx > 0)
					{
						dragging = true;
						lastX = x;
					}
				}
				else if (rightEnabled && (contentView.getScrollX() > 0
						|| dx < 0 && !canScroll(contentView, dx, x, y)))
				{
					// Mirror of the left case: an open right menu takes either direction, a closed
					// one a leftward move (dx < 0) that no view under the finger scrolls itself.
					dragging = true;
					lastX = x;
				}
			}
			break;
		}
		// when intercepted, the following events go to onTouchEvent()
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
			{
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;

			// The left menu is fully open and the touch lands on the exposed menu, so decline the
			// gesture and leave it to the menu.
			if (contentView.getScrollX() == -getLeftWidth()
					&& lastX < getLeftWidth())
			{
				return false;
			}
			else if (contentView.getScrollX() == getRightWidth()
					&& lastX > getWidth() - getRightWidth())
			{
				return false;
			}

			break;
		case MotionEvent.ACTION_MOVE:

			if (dragging)
			{
				float maxX;
				// Finger moving right gives a negative dx, which lowers scroll X and moves the
				// content right. For example, lastX 100 and x 130 give dx -30, taking scroll X
				// from 0 to -30.
				float dx = lastX - x;
				lastX = x;
				float oldX = contentView.getScrollX();
				float newX = oldX + dx;

				// Keep the content from passing 0 toward the side that is not enabled.
				if (leftEnabled && newX > 0)
				{
					newX = 0;
				}
				if (rightEnabled && newX < 0)
				{
					newX = 0;
				}
				// Moves that open further from an already-open position are clamped to
				// [-leftWidth, 0].
				if (dx < 0 && oldX < 0)
				{
					maxX = -getLeftWidth();
					if (newX > 0)
					{
						newX = 0;
					}
					else if (newX < maxX)
					{
						newX = maxX;
					}
				}
				else if (dx > 0 && oldX > 0)
				{
					maxX = getRightWidth();
					if (newX < 0)
					{
						newX = 0;
					}
					else if (newX > maxX)
					{
						newX = maxX;
					}
				}
				if (contentView != null)
				{
					contentView.scrollTo((int) newX, contentView.getScrollY());
					if (newX < 0)
					{
						shadeView.scrollTo((int) newX + 20,
								contentView.getScrollY());
					}
					else
					{
						shadeView.scrollTo((int) newX - 20,
								contentView.getScrollY());
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int currentWidth = contentView.getScrollX();
			int dx = 0;
			if (dragging)
			{
				final VelocityTracker velocity = velocityTracker;
				// Velocity is measured in pixels per 100 ms, so the threshold of 50 is about 500
				// px/s. A fast rightward fling opens the menu and a fast leftward one closes it.
				// Otherwise the menu snaps to whichever end is nearer the half-width point.
				velocity.computeCurrentVelocity(100);
				float xVelocity = velocity.getXVelocity();
				if (currentWidth <= 0 && leftEnabled)
				{
					if (xVelocity > 50)
					{
						dx = -getLeftWidth() - currentWidth;
					}
					else if (xVelocity < -50)
					{
						dx = -currentWidth;
						// Closing ends a toggle()-forced left-only mode by restoring the saved
						// flags.
						if(leftPending)
						{
							leftPending=false;
							setSideEnabled(leftEnabledSava,rightEnabledSava);
						}
					}
					else if (currentWidth < -getLeftWidth() / 2)
					{
						dx = -getLeftWidth() - currentWidth;
					}
					else if (currentWidth >= -getLeftWidth() / 2)
					{
						dx = -currentWidth;
						if(leftPending)
						{
							leftPending=false;
							setSideEnabled(leftEnabledSava,rightEnabledSava);
						}
					}
				}
				// Mirror of the left case, using the right view's width and the opposite fling
				// directions.
				if (currentWidth >= 0 && rightEnabled)
				{
					if (xVelocity < -50)
					{
						dx = getRightWidth() - currentWidth;
					}
					else if (xVelocity > 50)
					{
						dx = -currentWidth;
						if(rightPending)
						{
							rightPending = false;
							setSideEnabled(leftEnabledSava,rightEnabledSava);
						}
					}
					else if (currentWidth > getRightWidth() / 2)
					{
						dx = getRightWidth() - currentWidth;
					}
					else if (currentWidth <= getRightWidth() / 2)
					{
						dx = -currentWidth;
						if(rightPending)
						{
							rightPending = false;
							setSideEnabled(leftEnabledSava,rightEnabledSava);
						}
					}
				}
				// dx stays 0 when neither side applies, and the listener is still told state 2.
				animateTo(dx);
				return true;
			}
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y)
	{
		super.scrollTo(x, y);
		// Queues a redraw after every scroll of this layout.
		postInvalidate();
	}
}
