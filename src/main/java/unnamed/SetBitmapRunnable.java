/*
 * Runs on the UI thread for LoadAvatarRunnable, passing the bitmap through
 * BitmapUtils2.toCircleBitmap and setting the result on the fragment's avatar view.
 */
package unnamed;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final LoadAvatarRunnable loader;
    final Bitmap bitmap;

    SetBitmapRunnable(LoadAvatarRunnable loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.fragment.avatar.setImageBitmap(BitmapUtils2.toCircleBitmap(bitmap));
    }
}
