/*
 * Runs on the UI thread with the bitmap PersonalAvatarLoader fetched, and sets
 * BitmapUtils2.blurBitmap's result as the photo layout's background.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milabex.activity.PersonalDataActivity;

class AvatarBackgroundSetter implements Runnable {
    final PersonalAvatarLoader task;
    final Bitmap bitmap;

    AvatarBackgroundSetter(PersonalAvatarLoader task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        PersonalDataActivity.getPhotoLayout(task.activity).setBackgroundDrawable(BitmapUtils2.blurBitmap(bitmap));
    }
}
