/*
 * Loads the user's actor image with ImageLoader and passes a non-null bitmap to SetJobImageTask on
 * the UI thread; a null bitmap leaves the portrait unchanged. getUser must return non-null before
 * this runs.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milabex.activity.JobDetailActivity;

public class LoadActorImageTask implements Runnable {
	final JobDetailActivity host;

	public LoadActorImageTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		String imageUrl = com.milabex.activity.JobDetailActivity.getUser(host).getActorBean().getImageUrl();
		Bitmap bitmap = (new ImageLoader(host.getActivity())).loadBitmap(imageUrl, true);
		if (bitmap != null)
			host.runOnUiThread(new SetJobImageTask(this, bitmap));
	}
}
