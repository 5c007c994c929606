/*
 * Hides which platform scroller runs a fling. create returns a Scroller-based version before
 * Gingerbread and an OverScroller-based one from Gingerbread on; both expose the same fling, stop
 * and position calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class FlingScroller {
	public static FlingScroller create(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new ScrollerFlingScroller(context);
		} else {
			return new OverScrollerFlingScroller(context);
		}
	}

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean computeScrollOffset();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
