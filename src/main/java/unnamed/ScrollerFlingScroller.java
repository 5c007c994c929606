/*
 * Runs flings on a plain Scroller for older platforms. Scroller.fling takes no overscroll
 * arguments, so overX and overY are dropped and the position stops at the min and max bounds.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

class ScrollerFlingScroller extends FlingScroller {
	private Scroller scroller;

	public ScrollerFlingScroller(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
			int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}
