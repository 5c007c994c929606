/*
 * Runs on the UI thread to swap a new bitmap into the crop view and center it when unscaled. It
 * then releases the waiting thread through the latch.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milabex.cropphoto.CropImage;
import com.milabex.cropphoto.CropImageView;

import java.util.concurrent.CountDownLatch;

/**
 * 在界面线程把待裁剪的图放进 CropImageView，再放开在 latch 上等待的 CropRunnable
 */
class PostBitmapRunnable implements Runnable {
	final CropRunnable owner;
	final Bitmap bitmap;
	final CountDownLatch latch;

	PostBitmapRunnable(CropRunnable owner, Bitmap bitmap, CountDownLatch latch) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	@Override
	public void run() {
		CropImageView view = CropImage.getCropImageView(owner.cropImage);
		// The swap is skipped when the bitmap is null or already current, so the view's base is
		// not reset for nothing.
		if (bitmap != CropImage.getBitmap(owner.cropImage) && bitmap != null) {
			view.setImageBitmapResetBase(bitmap, true);
			CropImage.setBitmap(owner.cropImage, bitmap);
		}
		if (view.getScale() == 1F) {
			view.center(true, true);
		}
		// countDown is the last step, so the waiting thread resumes only after the view has been
		// updated.
		latch.countDown();
	}
}
