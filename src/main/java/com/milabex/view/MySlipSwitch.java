/*
 * A toggle switch drawn from three bitmaps given to setBitmaps. onMeasure, onDraw and onTouch all
 * read those bitmaps, so setBitmaps must run before the view is measured. The view listens to its
 * own touches: DOWN inside the background starts a drag, MOVE tracks x, UP sets checked from which
 * half the finger lifted in and notifies the listener only on a change, and CANCEL ends the drag
 * with the state unchanged. Every handled event redraws the view.
 */
package com.milabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OnPickerStateListener;

public class MySlipSwitch extends View implements View.OnTouchListener {
	
	private boolean checked = false;
	
	private boolean touching = false;
	
	/**
	 * currentX is kept after the drag ends, and onDraw still reads it to pick the first
	 * background.
	 */
	private float downX,currentX;
	
	private Bitmap onBackground,offBackground,sliderBitmap;
	
	private Rect onRect,offRect;

	/**
	 * hasListener is set together with switchListener, so onTouch can test the flag before calling
	 * it.
	 */
	private boolean hasListener = false;
	private OnPickerStateListener switchListener;
	
	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setupTouchListener();
	}

	/**
	 * 初始化Touch监听
	 */
	private void setupTouchListener(){
		this.setOnTouchListener(this);
	}
	
	/**
	 * 设置背景图
	 * 
	 * @param bmOnID
	 *            打开情况下的背景图ID
	 * @param bmOffID
	 *            关闭情况下的背景图ID
	 * @param bmSliderID
	 *            滑动钮图ID
	 */
	public void setBitmaps(int bmOnID,int bmOffID,int bmSliderID){
		onBackground = BitmapFactory.decodeResource(getResources(), bmOnID);
		offBackground = BitmapFactory.decodeResource(getResources(), bmOffID);
		sliderBitmap = BitmapFactory.decodeResource(getResources(),
				bmSliderID);
		
		// Example: a 100 px background with a 40 px slider puts the on position at left 60 and the
		// off position at 0.
		onRect = new Rect(offBackground.getWidth() - sliderBitmap.getWidth(), 0,
				offBackground.getWidth(), sliderBitmap.getHeight());
		offRect = new Rect(0, 0, sliderBitmap.getWidth(), sliderBitmap.getHeight());
	}
	
	public void setSwitchListener(OnPickerStateListener switchListener){
		this.switchListener = switchListener;
		this.hasListener = true;
	}
	
	/**
	 * 强制修改当前状态
	 */
	public void setChecked(boolean checked){
		this.checked = checked;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		
		// While idle this first pick is overdrawn by the background chosen from checked further
		// down.
		if (currentX < (onBackground.getWidth() / 2)) {
			canvas.drawBitmap(offBackground, matrix, paint);
		} else {
			canvas.drawBitmap(onBackground, matrix, paint);
		}
		
		if (touching) {
			if (currentX > onBackground.getWidth()) {
				x = onBackground.getWidth() - sliderBitmap.getWidth();
			} else {
				// The slider is centered under the finger: x 50 with a 40 px slider gives 30, and
				// the clamp below keeps it on the track.
				x = currentX - sliderBitmap.getWidth() / 2;
			}
		} else {
			if (checked){
				x = onRect.left;
				canvas.drawBitmap(onBackground, matrix, paint);
			}
			else{
				x = offRect.left;
				canvas.drawBitmap(offBackground, matrix, paint);
			}
		}
		
		if (x < 0) {
			x = 0;
		} else if (x > onBackground.getWidth() - sliderBitmap.getWidth()) {
			x = onBackground.getWidth() - sliderBitmap.getWidth();
		}
		
		canvas.drawBitmap(sliderBitmap, x, 0, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// The measure specs are ignored; the view is always exactly the size of the on background.
		setMeasuredDimension(onBackground.getWidth(), onBackground.getHeight());
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			
			//判断是否在开关区域内
			if (event.getX() > onBackground.getWidth()
					|| event.getY() > onBackground.getHeight())
				return false;
			
			touching = true;
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			
			boolean oldchecked = checked;
			// Example: with a 100 px background, lifting at x 50 or more turns the switch on.
			if (event.getX() >= (onBackground.getWidth() / 2)) {
				checked = true;
			} else {
				checked = false;
			}
			// The listener gets the view id and the new state, only when the state actually
			// changed.
			if(hasListener && oldchecked != checked) this.switchListener.onStateChanged(this.getId(), this.checked);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A parent took the gesture: the slider goes back to the unchanged state.
			touching = false;
			break;
		}
		// Also runs after UP and CANCEL, so the slider snaps to onRect or offRect once touching is
		// false.
		invalidate();
		
		return true;
	}

}
