/*
 * Callback for receiving a bitmap once it has been produced.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback{
	public void onBitmapReady(final Bitmap bitmap);
}
