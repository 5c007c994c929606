/*
 * Runs on the UI thread after a successful download and decodes the saved file scaled to the
 * screen size. It shows the decoded image, or the placeholder when decoding returns null.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.milabex.activity.ShowBigImage;

class ImageScaleTask implements Runnable {
	
	final CloudDownloadCallback callback;
	
	ImageScaleTask(CloudDownloadCallback callback) {
		this.callback = callback;
	}
	
	public void run() {
		DisplayMetrics metrics = new DisplayMetrics();
		// The screen's pixel width and height are passed to decodeScaleImage as the target size.
		callback.image.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		ShowBigImage.setBitmap(callback.image,ImageUtils.decodeScaleImage(ShowBigImage.getLocalPath(callback.image), screenWidth, screenHeight));
		if(ShowBigImage.getBitmap(callback.image)==null)
		  ShowBigImage.getImageView(callback.image).setImageResource(ShowBigImage.getPlaceholderResId(callback.image));
		else {
			ShowBigImage.getImageView(callback.image).setImageBitmap(ShowBigImage.getBitmap(callback.image));
			// A bitmap is cached, keyed by its local path, only when decoding succeeded, and only
			// then is the activity marked as loaded.
			ImageCache.getInstance().putBitmap(ShowBigImage.getLocalPath(callback.image), ShowBigImage.getBitmap(callback.image));
			ShowBigImage.markLoaded(callback.image, true);
		}
		// When there is no progress dialog, the dismiss step is skipped.
		if(ShowBigImage.getProgressDialog(callback.image)!=null)
			ShowBigImage.getProgressDialog(callback.image).dismiss();
	}
	
}
