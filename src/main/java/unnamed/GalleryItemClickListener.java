/*
 * Item click listener for the photo gallery that finishes the PhotoShowGallery activity on any
 * tap, whatever the position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.PhotoShowGallery;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoShowGallery gallery;

    public GalleryItemClickListener(PhotoShowGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gallery.finish();
    }
}
