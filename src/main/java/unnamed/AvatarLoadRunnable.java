/*
 * Fetches the user's actor image with Picasso on a background thread and hands the Bitmap to the
 * activity's handler as message 8. RedactDataHandler blurs that Bitmap and uses it as a
 * background.
 */
package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.milabex.activity.RedactDataActivity;

import java.io.IOException;

public class AvatarLoadRunnable implements Runnable {
    final RedactDataActivity activity;

    public AvatarLoadRunnable(RedactDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap blurBitmap;
        try {
            // Picasso's get() blocks, so this must not run on the UI thread; on IOException
            // nothing is posted.
            blurBitmap = Picasso.with(activity.getActivity())
                    .load(RedactDataActivity.getUser(activity).getActorBean().getImageUrl())
                    .get();
            activity.handler.sendMessage(activity.handler.obtainMessage(8, blurBitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
