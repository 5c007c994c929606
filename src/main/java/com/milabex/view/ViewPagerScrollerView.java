/*
 * A ViewPager that never intercepts touches from its children and stops its parent from
 * intercepting once a gesture reaches it. An up event at exactly the down position counts as a tap
 * for the optional OnTapListener and does not page.
 */
package com.milabex.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.OnTapListener;

public class ViewPagerScrollerView extends ViewPager {
	PointF downPoint = new PointF();
	PointF lastPoint = new PointF();
	
	OnTapListener tapListener;
	
	public ViewPagerScrollerView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public void fireTap(){
		if(this.tapListener!=null){
			tapListener.onTap();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		lastPoint.x = event.getX();
		lastPoint.y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			// This is set on down and again on each move, so an enclosing scrolling parent cannot
			// take over the swipe partway through.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_UP
				&& downPoint.x == lastPoint.x && downPoint.y == lastPoint.y) {
			fireTap();
			return true;
		}
		return super.onTouchEvent(event);
	}
	
}
