/*
 * An ImageView that draws its bitmap through its own matrix. baseMatrix fits the rotated bitmap,
 * centered, into the view. suppMatrix collects zoom and pan. Their product is set as the image
 * matrix after every change. If a bitmap is set before the view has a width, a BitmapSetter
 * postpones it to onLayout. Each layout refits baseMatrix and keeps suppMatrix. zoomTo caps the
 * scale at maxZoom and then recenters, and the animated zoomTo posts a ZoomAnimation to handler.
 */
package com.milabex.cropphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapSetter;
import unnamed.RotatableBitmap;
import unnamed.ZoomAnimation;

/**
 * 可缩放、平移的图片控件。显示矩阵 = 把图片适配到控件的基础矩阵 × 缩放平移用的 suppMatrix。
 * 子类通过 onScroll、onZoom 得知平移和缩放。
 */
public abstract class ImageViewTouchBase extends ImageView {
	/**
	 * baseMatrix changes only when a bitmap is set or the view is laid out.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	/**
	 * One instance is reused and returned by getImageViewMatrix, so its contents change on the
	 * next call.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer for getScale, which avoids allocating on each call.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * Holds the bitmap and rotation that are actually shown; its bitmap is null until one is set.
	 */
	protected final RotatableBitmap bitmapDisplayed = new RotatableBitmap(null);
	/**
	 * Created with the thread that constructs the view, so zoom animation steps posted here run on
	 * that thread.
	 */
	public final Handler handler = new Handler();
	private float maxZoom = 1F;
	/** 控件还没有尺寸时设的图，等到 onLayout 再设 */
	private Runnable onLayoutRunnable;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The pending setter is cleared before it runs, so it runs at most once.
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		// baseMatrix is refitted on every layout because the view size may have changed;
		// suppMatrix is kept, so the user's zoom and pan survive.
		if (bitmapDisplayed.getBitmap() != null) {
			getProperBaseMatrix(bitmapDisplayed, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	void clear() {
		setImageBitmapResetBase(null, true);
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setRotatableBitmap(new RotatableBitmap(bitmap), resetSupp);
	}

	public void setRotatableBitmap(RotatableBitmap bitmap, boolean resetSupp) {
		// With no width yet, this call replaces any pending one, so only the last bitmap set
		// before layout is applied.
		if (getWidth() <= 0) {
			onLayoutRunnable = new BitmapSetter(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			getProperBaseMatrix(bitmap, baseMatrix);
			// 最大放大到图片像素的 4 倍，至少 1 倍
			maxZoom = Math.max(1F, 4 * Math.max((float) bitmap.getRotatedWidth() / getWidth(),
					(float) bitmap.getRotatedHeight() / getHeight()));
		} else {
			baseMatrix.reset();
			maxZoom = 1F;
		}
		setImageBitmap(bitmap.getBitmap());
		bitmapDisplayed.setBitmap(bitmap.getBitmap());
		bitmapDisplayed.setRotation(bitmap.getRotation());
		// Passing false keeps the current zoom and pan for the new bitmap.
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	/** 居中显示整张图，最多放大 2 倍 */
	private void getProperBaseMatrix(RotatableBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth(), viewHeight = getHeight();
		float w = bitmap.getRotatedWidth(), h = bitmap.getRotatedHeight();
		// Each axis may scale up at most 2x. A 500 by 1000 bitmap in a 1000 by 1000 view takes
		// min(2, 1) = 1 and is shifted right by (1000 - 500) / 2 = 250.
		float scale = Math.min(Math.min(viewWidth / w, 2F), Math.min(viewHeight / h, 2F));
		matrix.reset();
		// The bitmap's own rotation matrix is applied first, then the fit scale, then the
		// centering shift.
		matrix.postConcat(bitmap.getMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// Only the x scale of suppMatrix is read, so 1 means no zoom beyond the fitted size.
		return matrixValues[Matrix.MSCALE_X];
	}

	/** 图比控件小的方向居中，比控件大的方向去掉空边 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = bitmapDisplayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		// The full bitmap bounds are mapped through the complete display matrix to find where the
		// image now sits on screen.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = horizontal ? centerDelta(rect.left, rect.right, getWidth()) : 0;
		float deltaY = vertical ? centerDelta(rect.top, rect.bottom, getHeight()) : 0;
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	private static float centerDelta(float start, float end, int viewSize) {
		// An image 600 wide starting at 50 in a 1000 px view moves by (1000 - 600) / 2 - 50 = 150.
		// An image 1500 wide starting at 100 moves by -100, which closes the left gap.
		if (end - start < viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		// Only the upper bound is applied here.
		scale = Math.min(scale, maxZoom);
		// The zoom is applied as a relative factor: going from 2 to 3 scales by 1.5 around the
		// given center.
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
		onZoom(scale, centerX, centerY);
	}

	/** 在 durationMs 毫秒内匀速缩放到 scale */
	protected void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		float oldScale = getScale();
		// The rate is in scale units per millisecond: going from 1 to 3 over 300 ms gives about
		// 0.0067 per ms.
		handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), oldScale,
				(scale - oldScale) / durationMs, centerX, centerY));
	}

	private void postTranslate(float dx, float dy) {
		// Every shift is reported to onScroll, including the ones that center makes.
		suppMatrix.postTranslate(dx, dy);
		onScroll(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	protected void onScroll(float dx, float dy) {
	}

	protected void onZoom(float scale, float centerX, float centerY) {
	}
}
