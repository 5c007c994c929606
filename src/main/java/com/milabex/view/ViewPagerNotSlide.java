/*
 * A ViewPager with touch paging switched off: scroll starts false and no member here changes it,
 * so both touch hooks return false, swipes pass through to other views, and pages change only
 * through setCurrentItem.
 */
package com.milabex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerNotSlide extends ViewPager {		
	/**
	 * When true, both touch hooks defer to the ViewPager behaviour.
	 */
	private boolean scroll=false;
	public ViewPagerNotSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(scroll){
			return super.onInterceptTouchEvent(ev);
		}
		else{
			return false;
		}      
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(scroll){
			return super.onTouchEvent(ev);
		}
		else{
			return false;
		}        
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
