/*
 * Downloads the current user's avatar with Picasso's blocking get, so it must run off the UI
 * thread, then hands a non-null bitmap to the UI thread through SetBitmapRunnable. An IOException
 * is only printed and leaves the avatar as it was.
 */
package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.milabex.activity.WXCApplication;

import java.io.IOException;

class LoadAvatarRunnable implements Runnable {
    final LeftFragment fragment;

    LoadAvatarRunnable(LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = Picasso.with(fragment.getActivity()).load(WXCApplication.currentUser.getActorBean().getImageUrl()).get();
            if (bitmap != null) {
                fragment.getActivity().runOnUiThread(new SetBitmapRunnable(this, bitmap));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
