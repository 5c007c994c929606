/*
 * Background task that fetches the profile user's avatar with Picasso's synchronous get() and
 * posts the bitmap to AvatarBackgroundSetter on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.milabex.activity.PersonalDataActivity;

import java.io.IOException;

public class PersonalAvatarLoader implements Runnable {

    final PersonalDataActivity activity;

    public PersonalAvatarLoader(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try {
            bitmap = Picasso.with(activity.getActivity())
                    .load(PersonalDataActivity.getUser(activity).getActorBean().getImageUrl())
                    .get();
            activity.runOnUiThread(new AvatarBackgroundSetter(this, bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
