/*
 * Picks a touch detector by platform level and gives it the listener that all its callbacks go to.
 * The listener is set after construction, so callbacks read the field at event time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class GestureDetector {
	OnGestureListener listener;

	public static GestureDetector create(Context context, OnGestureListener listener) {
		GestureDetector detector;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			detector = new CupcakeGestureDetector(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			detector = new FroyoGestureDetector(context);
		} else {
			detector = new HoneycombGestureDetector(context);
		}
		detector.listener = listener;
		return detector;
	}

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isInProgress();
}
