/*
 * Attaches to an ImageView and drives its image matrix from touch: pinch zoom, drag, fling, double
 * tap and long press. Each touch event goes to two detectors, and the drag and scale callbacks
 * edit suppMatrix. checkAndDisplayMatrix then pulls the image back into place and applies base
 * times supp. A fling is stepped one frame at a time by run(), which reposts itself until the
 * scroller stops. Layout changes call update(), which rebuilds the base matrix and drops the
 * user's zoom; cleanup() detaches the listeners and nulls the view, which ends further frames.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * PhotoView 的缩放助手：双指缩放、拖动和甩动图片，双击在 1、1.75、3 倍之间切换，长按交给外部监听。
 * 显示矩阵 = 按 scaleType 适配控件的基础矩阵 × 用户手势形成的 suppMatrix。
 * run() 是甩动的一帧，由 Compat.postOnAnimation 逐帧重发。
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
		ViewTreeObserver.OnGlobalLayoutListener, Runnable {
	/**
	 * Scales are measured against the fitted image: 1 is the size set by scaleType, and 3 is three
	 * times that.
	 */
	private static final float MIN_SCALE = 1f, MID_SCALE = 1.75f, MAX_SCALE = 3f;

	/** cleanup 之后为 null */
	private ImageView imageView;
	/**
	 * This detector reports long presses and double taps; scaleDragDetector reports pinch, drag
	 * and fling to this class.
	 */
	private final android.view.GestureDetector tapDetector;
	private final GestureDetector scaleDragDetector;
	private final FlingScroller flingScroller;
	/**
	 * baseMatrix fits the drawable to the view, suppMatrix holds the user's gestures, and
	 * drawMatrix is scratch space rebuilt from the two on each use.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	final Matrix suppMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private View.OnLongClickListener longClickListener;
	/**
	 * Last seen view bounds, so onGlobalLayout resets the matrix only when the bounds really
	 * change.
	 */
	private int ivTop, ivRight, ivBottom, ivLeft;
	/**
	 * Scroller position from the previous fling frame, used to turn absolute positions into
	 * per-frame moves.
	 */
	private int flingX, flingY;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		scaleDragDetector = GestureDetector.create(imageView.getContext(), this);
		flingScroller = FlingScroller.create(imageView.getContext());
		tapDetector = new android.view.GestureDetector(imageView.getContext(),
				new android.view.GestureDetector.SimpleOnGestureListener() {
					@Override
					public void onLongPress(MotionEvent e) {
						if (longClickListener != null) {
							longClickListener.onLongClick(imageView);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						float scale = getScale();
						// Cycles through the levels: a scale of 1 goes to 1.75, 2 goes to 3, and 3
						// or more goes back to 1.
						float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
						imageView.post(new ZoomRunnable(PhotoViewAttacher.this, scale, target, e.getX(), e.getY()));
						return true;
					}
				});
		// Returns early while there is no drawable. All the stored bounds start at 0, so the first
		// real layout triggers update again.
		update();
	}

	public ImageView getImageView() {
		return imageView;
	}

	public float getScale() {
		// Reads only suppMatrix, so the base fit is left out and 1 means the fitted size.
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		update();
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	/** 图片或控件尺寸变了：重算基础矩阵并清掉用户的缩放和拖动 */
	public void update() {
		if (imageView == null) {
			return;
		}
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return;
		}
		float viewWidth = imageView.getWidth(), viewHeight = imageView.getHeight();
		int drawableWidth = drawable.getIntrinsicWidth(), drawableHeight = drawable.getIntrinsicHeight();
		float widthScale = viewWidth / drawableWidth, heightScale = viewHeight / drawableHeight;
		baseMatrix.reset();
		if (scaleType == ScaleType.CENTER || scaleType == ScaleType.CENTER_CROP || scaleType == ScaleType.CENTER_INSIDE) {
			// Example: view 400x300, drawable 800x300 gives ratios 0.5 and 1. CENTER_CROP takes 1;
			// CENTER_INSIDE takes 0.5 and translates by (0, 75) to center the 400x150 result.
			float scale = scaleType == ScaleType.CENTER ? 1f : scaleType == ScaleType.CENTER_CROP
					? Math.max(widthScale, heightScale) : Math.min(1f, Math.min(widthScale, heightScale));
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
		} else {
			// FIT_CENTER and any other type, such as MATRIX, fall through to CENTER.
			Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : scaleType == ScaleType.FIT_START
					? Matrix.ScaleToFit.START : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
			baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight), new RectF(0, 0, viewWidth, viewHeight), fit);
		}
		// Clearing suppMatrix means a layout change or a new scale type discards the user's zoom
		// and pan.
		suppMatrix.reset();
		checkAndDisplayMatrix();
	}

	public void cleanup() {
		if (imageView != null) {
			imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			imageView.setOnTouchListener(null);
			flingScroller.forceFinished(true);
			// With imageView null, update and run() return without doing any work, and
			// getImageView returns null.
			imageView = null;
		}
	}

	private Matrix getDisplayMatrix() {
		drawMatrix.set(baseMatrix);
		// postConcat applies the gestures after the base fit, so pan and zoom work in view pixels.
		drawMatrix.postConcat(suppMatrix);
		// The same Matrix object is returned on every call and is overwritten by the next call.
		return drawMatrix;
	}

	/** 图片在控件中的显示区域，没有图片时为 null */
	private RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getDisplayMatrix().mapRect(displayRect);
		// displayRect is likewise reused, so the returned rect changes on the next call.
		return displayRect;
	}

	/** 图片比控件小的方向居中，比控件大的方向不留空边，然后显示 */
	void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			// The correction is stored in suppMatrix, so the clamped position carries over to
			// later gestures.
			suppMatrix.postTranslate(boundsDelta(rect.left, rect.right, imageView.getWidth()),
					boundsDelta(rect.top, rect.bottom, imageView.getHeight()));
		}
		imageView.setImageMatrix(getDisplayMatrix());
	}

	private static float boundsDelta(float start, float end, int viewSize) {
		// View 100: an image spanning 10..70 fits, so it moves by 20-10=10 to 20..80. An image
		// spanning 20..220 moves by -20. An image spanning -150..50 moves by +50.
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Asks the parent not to intercept the gesture, so a parent such as a pager does not
			// take over the drag.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			flingScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 缩得比原图小时松手弹回 1 倍
			if (getScale() < MIN_SCALE) {
				RectF rect = getDisplayRect();
				// rect is not null here, because a drawable was checked at the top of onTouch.
				v.post(new ZoomRunnable(this, getScale(), MIN_SCALE, rect.centerX(), rect.centerY()));
			}
			break;
		}
		// The tap detector is fed first and its result kept, so the || below cannot skip it when
		// scaleDragDetector consumes the event.
		boolean handled = tapDetector.onTouchEvent(ev);
		return scaleDragDetector.onTouchEvent(ev) || handled;
	}

	@Override
	public void onDrag(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		// 滚动坐标是图片左上角在控件外的距离，范围是图片超出控件的部分
		flingX = Math.round(-rect.left);
		flingY = Math.round(-rect.top);
		int maxX = Math.max(0, Math.round(rect.width() - imageView.getWidth()));
		int maxY = Math.max(0, Math.round(rect.height() - imageView.getHeight()));
		flingScroller.fling(flingX, flingY, (int) velocityX, (int) velocityY, 0, maxX, 0, maxY, 0, 0);
		// Posting the runnable starts the frame loop in run().
		imageView.post(this);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// The check uses the scale before this step, so zooming in stops once the scale reaches 3;
		// zooming out is always allowed.
		if (getScale() < MAX_SCALE || scaleFactor < 1f) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	@Override
	public void run() {
		// No repost happens once the view is detached or the scroller reports no more movement,
		// and that ends the loop.
		if (imageView != null && flingScroller.computeScrollOffset()) {
			int x = flingScroller.getCurrX(), y = flingScroller.getCurrY();
			// The move is previous minus current because the scroll position is how far the image
			// sits past the view's left and top: going from 50 to 60 shifts the image 10 pixels
			// left.
			suppMatrix.postTranslate(flingX - x, flingY - y);
			// Bounds are not checked again here; the range given to the scroller in onFling limits
			// the travel.
			imageView.setImageMatrix(getDisplayMatrix());
			flingX = x;
			flingY = y;
			Compat.postOnAnimation(imageView, this);
		}
	}

	@Override
	public void onGlobalLayout() {
		// Rebuilding only on a real bounds change keeps repeated layout passes from wiping the
		// user's zoom.
		if (imageView != null && (imageView.getTop() != ivTop || imageView.getRight() != ivRight
				|| imageView.getBottom() != ivBottom || imageView.getLeft() != ivLeft)) {
			ivTop = imageView.getTop();
			ivRight = imageView.getRight();
			ivBottom = imageView.getBottom();
			ivLeft = imageView.getLeft();
			update();
		}
	}
}
