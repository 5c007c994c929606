/*
 * Shows a LoadTask's result on the UI thread, but only while the ImageView is still mapped to the
 * same URL. A null bitmap shows the default image instead.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milabex.R;

/**
 * 显示任务
 */
class DisplayTask implements Runnable {

	final ImageLoader loader;
	Bitmap bitmap;
	ImageRequest request;

	public DisplayTask(ImageLoader loader, Bitmap bitmap, ImageRequest request) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	@Override
	public void run() {
		// ImageView已被复用时不再显示
		if (!loader.isViewReused(request)) {
			if (bitmap != null) {
				request.view.setImageBitmap(bitmap);
			} else {
				request.view.setImageResource(R.drawable.default_touxiang);
			}
		}
	}

}
