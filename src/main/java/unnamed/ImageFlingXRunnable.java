/*
 * Each run caps the milliseconds elapsed since startTime at distance, which therefore acts as the
 * duration, and multiplies them by velocity to get the total offset. The view is panned by the
 * change from the offset stored in the view, e.g. 0.5 times 100 ms gives 50, a pan of 20 after 30.
 * The runnable reposts itself on the view's handler until the cap is reached.
 */
package unnamed;

import com.milabex.view.MyImageView;

/** A Runnable that pans a MyImageView step by step until the duration has passed. */
public class ImageFlingXRunnable implements Runnable {
	final MyImageView view;
	final float distance;
	final long startTime;
	final float velocity;

	public ImageFlingXRunnable(MyImageView view, float distance,
			long startTime, float velocityX) {
		this.view = view;
		this.distance = distance;
		this.startTime = startTime;
		this.velocity = velocityX;
	}

	public void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(distance, now - startTime);
		float x = velocity * currentMs;
		view.panBy(0 , x - view.animOffsetX);
		view.animOffsetX = x;
		if (currentMs < distance) {
			view. handler.post(this);
		}
	}
}
