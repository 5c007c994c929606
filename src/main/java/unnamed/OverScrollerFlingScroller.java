/*
 * Runs flings on an OverScroller, passing every argument straight through. This includes overX and
 * overY, which let the content travel past the min and max bounds by up to that many pixels before
 * it settles back.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

class OverScrollerFlingScroller extends FlingScroller {
	private OverScroller scroller;

	public OverScrollerFlingScroller(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
			int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
