/*
 * Callback receiving a rectangle after it has changed.
 */
package unnamed;

import android.graphics.RectF;

public interface OnRectChangedListener {
	void onRectChanged(RectF newRect);
}
