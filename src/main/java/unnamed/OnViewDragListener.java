/*
 * Callback receiving a view with the drag distance along each axis.
 */
package unnamed;

import android.view.View;

public interface OnViewDragListener {
	void onViewDrag(View view, float dx, float dy);
}
