package unnamed;

import android.widget.ImageView;

/**
 * Steps the supplementary matrix toward targetScale by a fixed 7% per frame around one focal
 * point.
 */
class ZoomRunnable implements Runnable {
	final PhotoViewAttacher attacher;

	private final float focalX, focalY;
	private final float scaleFactor;
	private final float targetScale;

	public ZoomRunnable(final PhotoViewAttacher attacher, float currentScale, float targetScale, float focalX, float focalY) {
		this.attacher = attacher;
		this.targetScale = targetScale;
		this.focalX = focalX;
		this.focalY = focalY;
		// Equal scales take the shrinking branch; one frame then undershoots and the final
		// correction restores the target.
		if (currentScale < targetScale) {
			scaleFactor = 1.07f;			
		} else {
			scaleFactor = 0.93f;
		}
	}

	@Override
	public void run() {
		ImageView imageView = attacher.getImageView();
		if (null != imageView) {			
			attacher.suppMatrix.postScale(scaleFactor, scaleFactor, focalX, focalY);
			attacher.checkAndDisplayMatrix();

			float currentScale = attacher.getScale();

			if ((scaleFactor > 1f && currentScale < targetScale)
					|| (scaleFactor < 1f && targetScale < currentScale)) {
				// We haven't hit our target scale yet, so post ourselves again
				Compat.postOnAnimation(imageView, this);

			} else {
				// We've scaled past our target zoom, so calculate the necessary
				// scale so we're back at target zoom
				float delta = targetScale / currentScale;
				// Example: target 2.0 first passed at 2.1 gives delta about 0.952, landing on 2.0.
				attacher.suppMatrix.postScale(delta, delta, focalX, focalY);
				attacher.checkAndDisplayMatrix();				
			}
		}
	}
}
