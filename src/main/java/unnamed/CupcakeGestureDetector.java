/*
 * Turns raw touch events into drag and fling callbacks on the shared gesture listener. A press
 * starts a velocity tracker and records the touch point. Moves become drags once they pass the
 * touch slop, and a release after dragging reports a fling if it is fast enough. getActiveX and
 * getActiveY are the hooks that subclasses override to follow a specific pointer.
 */
package unnamed;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class CupcakeGestureDetector extends GestureDetector {

	float lastTouchX;
	float lastTouchY;
	final float touchSlop;
	final float minimumFlingVelocity;
	private VelocityTracker velocityTracker;
	private boolean isDragging;

	public CupcakeGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean isInProgress() {
		// This version has no scale gesture, so it always reports false.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			velocityTracker = VelocityTracker.obtain();
			// Add the first finger down
			velocityTracker.addMovement(event);

			lastTouchX = getActiveX(event);
			lastTouchY = getActiveY(event);
			isDragging = false;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			final float x = getActiveX(event);
			final float y = getActiveY(event);
			final float dx = x - lastTouchX, dy = y - lastTouchY;

			// Until the slop is passed, the last point stays at the press position, so distance is
			// measured from the press: with a slop of 8, a move of (6, 6) gives about 8.49 and
			// starts a drag.
			if (!isDragging) {
				// Use Pythagoras to see if drag length is larger than
				// touch slop
				isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}

			if (isDragging) {
				listener.onDrag(dx, dy);
				// Track the lastTouchX and lastTouchY
				lastTouchX = x;
				lastTouchY = y;

				if (velocityTracker != null) {
					// Add movement to velocity tracker
					velocityTracker.addMovement(event);
				}
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			// Recycle Velocity Tracker
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (isDragging) {
				if (velocityTracker != null) {
					lastTouchX = getActiveX(event);
					lastTouchY = getActiveY(event);

					// Compute velocity within the last 1000ms
					velocityTracker.addMovement(event);
					// A unit of 1000 gives velocities in pixels per second.
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

					// If the velocity is greater than minVelocity, perform a
					// fling
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
						// Reports the release point with both velocities negated.
						listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
					}
				}
			}

			// Recycle Velocity Tracker
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		}

		return true;
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

}
