/*
 * Holder for the views of one photo item: an image, three text views and a progress bar, with
 * package-level access.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PhotoViewHolder {
    ImageView photoView;
    TextView nameView;
    TextView timeView;
    TextView countView;
    ProgressBar progressBar;

    PhotoViewHolder() {}
}
