/*
 * Adds pinch zoom to the multi-touch drag detector. Every event goes first to a platform
 * ScaleGestureDetector and then to the drag and fling handling, and scale changes reach the
 * listener as onScale with the pinch focus.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class HoneycombGestureDetector extends FroyoGestureDetector {

	private final ScaleGestureDetector scaleDetector;

	public HoneycombGestureDetector(Context context) {
		super(context);

		ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();
				// Drops NaN or infinite factors; returning false lets the scale detector keep
				// accumulating from the previous step.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
					return false;

				listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				// NO-OP
			}

		};
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isInProgress() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

}
