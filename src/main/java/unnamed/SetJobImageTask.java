/*
 * Shows the loaded actor bitmap in the head portrait on the UI thread, after passing it through
 * BitmapUtils2.toCircleBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

class SetJobImageTask implements Runnable {
	final LoadActorImageTask task;
	final Bitmap bitmap;

	SetJobImageTask(LoadActorImageTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	public void run() {
		(com.milabex.activity.JobDetailActivity.getHeadPortrait(task.host)).setImageBitmap(BitmapUtils2
				.toCircleBitmap(bitmap));
	}
}
