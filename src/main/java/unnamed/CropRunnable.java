/*
 * Posts the current bitmap to the crop screen's handler, blocks until the latch is released, and
 * then runs the screen's cropRunnable on this same thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milabex.cropphoto.CropImage;

import java.util.concurrent.CountDownLatch;

public class CropRunnable implements Runnable {
	final CropImage cropImage;
	
	public CropRunnable(CropImage cropimage) {
		cropImage = cropimage;
	}
		
	public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        final Bitmap bitmap = CropImage.getBitmap(cropImage);
        CropImage.getHandler(cropImage).post(new PostBitmapRunnable(this,bitmap,latch));
        try {
			// Only the posted PostBitmapRunnable holds this latch, so only it can release the
			// wait.
			latch.await();
		} catch (InterruptedException e) {
			// An interrupt is rethrown unchecked, and cropRunnable does not run.
			throw new RuntimeException(e);
		}
		cropImage.cropRunnable.run();

    }


}
