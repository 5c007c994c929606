/*
 * Draws one frame of a timed zoom and reposts itself on the view's handler until the duration has
 * elapsed.
 */
package unnamed;

import com.milabex.cropphoto.ImageViewTouchBase;

public class ZoomAnimation implements Runnable {

	final float durationMillis;
	final ImageViewTouchBase view;
	final float startZoom;
	final float zoomSpeed;
	final long startTime;
	final float centerX;
	final float centerY;
	public ZoomAnimation(final ImageViewTouchBase view, final float durationMillis, final long startTime, final float startZoom, final float zoomSpeed, final float centerX, final float centerY) {
		this.view = view;
		this.durationMillis = durationMillis;
		this.startTime = startTime;
		this.startZoom = startZoom;
		this.zoomSpeed = zoomSpeed;
		this.centerX = centerX;
		this.centerY = centerY;
	}
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so the last frame lands exactly on startZoom +
		// zoomSpeed * durationMillis. For example, a start of 1.0 at 0.002 per ms over 250 ms ends
		// at 1.5.
		float currentMs = Math.min(durationMillis, now - startTime);
		float target = startZoom + (zoomSpeed * currentMs);
				
		view.zoomTo(target, centerX, centerY);
		// Reposting stops once the cap is reached, so the final zoom is drawn once.
		if (currentMs < durationMillis) {
			view.handler.post(this);
		}
	}

}
