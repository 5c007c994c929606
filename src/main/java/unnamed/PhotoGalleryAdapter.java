/*
 * Gallery adapter for PhotoShowGallery that binds each PhotoBean to a full-size page. Like the
 * fans adapter, it keeps the current holder in the activity through setPageView and getPageView
 * and reads it back for each bind. Each page shows its progress bar, then starts a Picasso load
 * whose PhotoLoadCallback gets this adapter and the bean, and sets the bean text, a position
 * counter and the gallery's info text.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.activity.PhotoShowGallery;
import com.milabex.bean.mode.PhotoBean;

public class PhotoGalleryAdapter extends BaseAdapter {
    final PhotoShowGallery gallery;

    private PhotoGalleryAdapter(PhotoShowGallery gallery) {
        this.gallery = gallery;
    }

    /**
     * The listener argument is not stored; this constructor only delegates to the private one.
     */
    public PhotoGalleryAdapter(PhotoShowGallery gallery, GalleryItemClickListener listener) {
        this(gallery);
    }

    @Override
    public int getCount() {
        return PhotoShowGallery.getPhotos(gallery).size();
    }

    @Override
    public Object getItem(int position) {
        return PhotoShowGallery.getPhotos(gallery).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, unlike the fans adapter's fixed 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new page inflates its layout and tags it with a fresh holder; a recycled page puts its
        // tagged holder back into the activity.
        if (convertView == null) {
            PhotoShowGallery.setPageView(gallery, new PhotoViewHolder());
            convertView = gallery.getLayoutInflater().inflate(R.layout.activity_photoshow_gallery, null);
            PhotoShowGallery.getPageView(gallery).photoView = (ImageView) convertView.findViewById(R.id.photoImageView);
            PhotoShowGallery.getPageView(gallery).nameView = (TextView) convertView.findViewById(R.id.jingli);
            PhotoShowGallery.getPageView(gallery).timeView = (TextView) convertView.findViewById(R.id.data);
            PhotoShowGallery.getPageView(gallery).countView = (TextView) convertView.findViewById(R.id.pageNumber);
            PhotoShowGallery.getPageView(gallery).progressBar = (ProgressBar) convertView.findViewById(R.id.pb_loading);
            convertView.setTag(PhotoShowGallery.getPageView(gallery));
        } else {
            PhotoShowGallery.setPageView(gallery, (PhotoViewHolder) convertView.getTag());
        }
        PhotoShowGallery.getPageView(gallery).progressBar.setVisibility(View.VISIBLE);
        PhotoBean bean = PhotoShowGallery.getPhotos(gallery).get(position);
        LogUtil.log("photo", bean.url);
        // On error the loadfailed drawable replaces the image.
        Picasso.with(gallery.getActivity()).load(bean.url)
                .error(gallery.getResources().getDrawable(R.drawable.loadfailed))
                .into(PhotoShowGallery.getPageView(gallery).photoView, new PhotoLoadCallback(this, bean));
        PhotoShowGallery.getPageView(gallery).nameView.setText(bean.text);
        // The counter is one-based: position 0 of 5 photos shows "1/5".
        PhotoShowGallery.getPageView(gallery).countView.setText((position + 1) + "/" + PhotoShowGallery.getPhotos(gallery).size());
        convertView.setLayoutParams(new Gallery.LayoutParams(
                Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        // The same info text is set on every page, whatever its position.
        String info = PhotoShowGallery.getInfoText(gallery);

            PhotoShowGallery.getPageView(gallery).timeView.setText(info);

        return convertView;
    }
}
