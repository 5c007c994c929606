/*
 * An ImageView in MATRIX scale type that shows a bitmap through baseMatrix followed by suppMatrix.
 * onLayout recomputes baseMatrix to fit and center the bitmap and sets minScale and twice that as
 * maxScale. zoomTo and panBy change only suppMatrix, and getScale is minScale times suppMatrix's X
 * scale. zoomTo clamps the target, scales by the ratio to the current scale around a focal point,
 * then centerImage closes any gaps. Back zooms out to minScale when zoomed in. The fling methods
 * post X or Y runnables to handler.
 */
package com.milabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import unnamed.ImageFlingXRunnable;
import unnamed.ImageFlingYRunnable;

public class MyImageView extends ImageView {

	// 三个matrix，一个基础，一个支持缩/放，一个用于显示目的。 基础的是适应到View/图片的初始matrix 。
	// supp matrix 是根据 手势，捏，等附加的matrix. 显示的matrix得到显示的矩形.
	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	// 用于显示的matrix
	private final Matrix displayMatrix = new Matrix();
	
	// 存放当前的矩阵参数，显示得到
	private final float[] matrixValues = new float[9];
	
	protected Bitmap bitmap = null;
	public Handler handler = new Handler();
	private int bitmapHeight;
	private int bitmapWidth;
	
	int viewWidth = -1;
	int viewHeight = -1;
	// 缩放
	float minScale;
	float maxScale;
	
    //滑行的偏移量
    public float animOffsetX = 0;
    public float animOffsetY = 0;
	
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupScaleType();
	}

	/**
	 * 初始化基础matrix
	 */
	private void initBaseMatrix(Bitmap bitmap, Matrix baseMatrix) {
		float dwidth = bitmap.getWidth();
		float dheight = bitmap.getHeight();
		
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		
		baseMatrix.reset();

		// Example: a 1080×1920 view and a 540×1200 bitmap give min(2.0, 1.6) = 1.6 and a maxScale
		// of 3.2. Then dx = (1080 − 864) / 2 = 108 and dy = 0.
		minScale = Math.min(viewWidth / dwidth, viewHeight /  dheight);
		// 最大缩放为最小缩放的2倍
		maxScale = 2 * minScale;
		
		//缩放bitmap的尺寸
		baseMatrix.postScale(minScale, minScale);
		
     	//图片的左上角需要偏移的距离
		float dx = (viewWidth - minScale*dwidth) / 2.0f;
		float dy = (viewHeight -minScale*dheight) / 2.0f;
		
		baseMatrix.postTranslate(dx, dy);
	}

	private void setupScaleType(){
		setScaleType(ScaleType.MATRIX);
	}
	
	public float getScale(){
		// Reads only the X scale, so it assumes uniform scaling. Example: suppMatrix scale 1.5
		// with minScale 1.6 gives 2.4.
		return minScale*getMatrixScale(suppMatrix);
	}
	
	/**
	 * 返回指定matrix的缩放倍数
	 * @return 缩放倍数
	 */
	protected float getMatrixScale(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}
	
	protected float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}
	
	/**
	 * 以View中心点为基点缩放
	 */
	protected void zoomToCenter(float scale){
		zoomTo(scale, getWidth()/2f, getHeight()/2f);
	}
	
	/**
	 * 移动Matrix
	 * 
	 * @param deltaX
	 *            正方向右移，负方向左移
	 * @param deltaY
	 *            正方向下移，负方向上移
	 */
	public void panBy(float deltaX,float deltaY){
		//移动
		suppMatrix.postTranslate(deltaX, deltaY);
		
		//显示到ImageView中
		setImageMatrix(getDisplayMatrix());
	}
	
	/**
	 * 缩放
	 * @param scale 目标缩放大小
	 * @param focalX 焦点x
	 * @param focalY 焦点y
	 */
	public void zoomTo(float scale, float focalX, float focalY) {
		// Example: a target of 5 is clamped to maxScale 3.2. From a current 2.4 the factor is 3.2
		// / 2.4 ≈ 1.33, applied on top of the existing suppMatrix.
		if (scale > maxScale)
			scale = maxScale;
		else if (scale < minScale)
			scale = minScale;

		// 缩放之前的scale
		float oldScale = getScale();
		//增量缩放的因子
		float factor = scale / oldScale;  
		//缩放
		suppMatrix.postScale(factor, factor, focalX, focalY);
		//显示到ImageView中
		setImageMatrix(getDisplayMatrix());
		
		//之后矫正图片位置，位置和手指缩放的点偏移，必然有误差，需要再移回到正确的位置
		centerImage(true, true);
	}


	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	/**
	 * 居中图片
	 */
	protected void centerImage(boolean horizontal,boolean vertical){
		// Each axis is handled on its own. An image smaller than the view is centered; otherwise a
		// gap at the top or left is closed first, then a gap at the bottom or right. Example: view
		// height 1920, image height 1000, top 300 gives deltaY = 460 − 300 = 160.
		float deltaX =0;
		float deltaY = 0;
		
		if(bitmap!=null){
			Matrix m = getDisplayMatrix();
			RectF rectF =  new RectF(0,0,bitmap.getWidth(),bitmap.getHeight());
			//将图片矩形映射到显示坐标
			m.mapRect(rectF);
			float deltaViewX = 0f;
			float deltaViewY = 0f;
			float height =  rectF.height();
			float width =  rectF.width();
			
			if(vertical){
				float viewHeight = getHeight();
				if(height <viewHeight){ //图片高度小于View高度，垂直居中
					deltaViewY = (viewHeight - height) / 2 - rectF.top;
				}else if(rectF.top>0){  //说明上边已经有空白了
					deltaViewY = -rectF.top;
				}else if(rectF.bottom<viewHeight){ //说明下边已经有空白了
					deltaViewY = getHeight()- rectF.bottom;
				}
			}
			
			if(horizontal){
				float viewWidth = getWidth();
				if(width <viewWidth){ //图片宽度小于View宽度，水平居中
					deltaViewX = (viewWidth - width) / 2 - rectF.left;
				}else if(rectF.left > 0){ //说明左边已经有空白了
					deltaViewX = -rectF.left;
				}else if(rectF.right < viewWidth){ //说明右边已经有空白了
					deltaViewX = viewWidth - rectF.right;
				}
			}
			//位移
			panBy(deltaViewX, deltaViewY);  
			//显示到ImageView中
			setImageMatrix(getDisplayMatrix());
		}
	}
	
	/**
	 * 返回用于显示到ImageView中的Matrix,是baseMatrix和suppMatrix的组合
	 * @return 用于显示的matrix
	 */
	protected Matrix getDisplayMatrix() {
		// postConcat applies suppMatrix after baseMatrix, so zoom and pan act in view coordinates
		// on the already-fitted image.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}


	/** 重写返回键盘监听 返回*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		// Claiming the first Back press and starting tracking is what lets onKeyUp see
		// isTracking() for the same press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			isConsumed = true;
		}
		
		if (!isConsumed) isConsumed = super.onKeyDown(keyCode, event);
		return isConsumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			// Back is consumed only when zoomed in past the fit scale. Otherwise it falls through
			// to the default handling.
			isConsumed = (getScale() > minScale);
			if (isConsumed) {
				zoomToCenter(minScale);
			}
		}
		
		if (!isConsumed) isConsumed = super.onKeyUp(keyCode, event);
		return isConsumed;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Each layout recomputes baseMatrix from the current size, while suppMatrix is kept as it
		// is.
		viewWidth = right - left;
		viewHeight = bottom - top;
		if(bitmap!=null){
			initBaseMatrix(bitmap, baseMatrix);
			setImageMatrix(getDisplayMatrix());
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		// The bitmap must not be null, since its size is read right away.
		setBitmapHeight(bitmap.getHeight());
		setBitmapWidth(bitmap.getWidth());
		
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	
	/**
	 * 开启动画：x方向
	 */	
	protected void startFlingXAnimation(float velocityX,float duration) {
		animOffsetX = 0;
		long now = System.currentTimeMillis();
		// animOffsetX is reset before each new run. duration is the divisor of velocityX / duration,
		// so it must not be 0.
		handler.post(new ImageFlingXRunnable(this,duration, now,velocityX/duration));
	}
	
	/**
	 * 开启动画：y方向
	 */	
	protected void startFlingYAnimation(float velocityY,float duration) {
		// Y counterpart of startFlingXAnimation, with the same reset and the same nonzero
		// duration.
		animOffsetY = 0;
		long now = System.currentTimeMillis();
		handler.post(new ImageFlingYRunnable(this,duration, now,velocityY/duration));
	}
	
	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}


	public int getBitmapHeight() {
		return bitmapHeight;
	}

}
