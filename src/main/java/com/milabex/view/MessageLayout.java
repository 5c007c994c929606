/*
 * A RelativeLayout used as a floating window that follows the finger. Each MOVE and UP writes a
 * new x and y into the WindowManager params from the application object and calls
 * updateViewLayout, so the view must have been added to the window manager. A gesture that ends
 * within 5 px of its start on both axes counts as a click for the listener stored by
 * setOnClickListener.
 */
package com.milabex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.milabex.activity.WXCApplication;

public class MessageLayout extends RelativeLayout {

	//获取归属该应用程序的WindowManager
	private WindowManager windowManager = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams layoutParams = ((WXCApplication)getContext().getApplicationContext()).getWindowLayoutParams();
	//悬浮窗bar距自身屏幕坐标的偏移量
	private float touchOffsetX;
	private float touchOffsetY;
	//移动后的当前坐标
	private float rawX;
	private float rawY;

	//按下时的坐标
	private float downRawX;
	private float downRawY;

	private OnClickListener clickListener;

	public MessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//重置位置
	private void updateWindowPosition(){
		// Example: raw x 300 with the finger 40 px into the view puts the window's x at 260.
		layoutParams.x=(int)(rawX-touchOffsetX);
		// Y坐标需要上移状态高度，不上移会包含下移了的状态高度
		layoutParams.y=(int)(rawY-touchOffsetY);
		windowManager.updateViewLayout(this, layoutParams);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//获取状态栏高度
		Rect frame = new Rect();
		getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		System.out.println("statusBarHeight:"+statusBarHeight);

		//获取按钮相对于屏幕的当前位置
		rawX= event.getRawX();
		rawY =event.getRawY()-statusBarHeight;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//获取按下点相对于按钮左上角的坐标
				touchOffsetX= event.getX();
				touchOffsetY= event.getY();
				//保存最开始按下时的坐标
				downRawX=rawX;
				downRawY=rawY;
				break;
			case MotionEvent.ACTION_MOVE:
				updateWindowPosition();
				break;
			case MotionEvent.ACTION_UP:
				updateWindowPosition();
				touchOffsetX=0;
				touchOffsetY=0;
				//判断移动距离极其小的情况下，认为是点击
				if(Math.abs(rawX-downRawX)<5&&Math.abs(rawY-downRawY)<5&&clickListener!=null){
					clickListener.onClick(this);
				}
				break;
		}
		// Every event is consumed and super is never called, so the view's normal click handling
		// never runs.
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Stores the listener locally, because onTouchEvent raises clicks itself instead of going
		// through the superclass.
		this.clickListener = l;
	}
}
