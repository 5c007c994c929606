/*
 * Picasso callback for one gallery page. It captures the progress bar of the page view current at
 * construction and hides it when loading ends either way. On error it also displays the photo URL
 * through the gallery's own imageLoader into the page's photo view and logs the URL.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.milabex.activity.PhotoShowGallery;
import com.milabex.bean.mode.PhotoBean;

class PhotoLoadCallback implements Callback {
    final PhotoGalleryAdapter adapter;
    final PhotoBean photo;
    private ProgressBar progressBar;

    PhotoLoadCallback(PhotoGalleryAdapter adapter, PhotoBean photo) {
        this.adapter = adapter;
        this.photo = photo;
        progressBar = PhotoShowGallery.getPageView(adapter.gallery).progressBar;
    }

    @Override
    public void onError() {
        adapter.gallery.imageLoader.display(photo.url, PhotoShowGallery.getPageView(adapter.gallery).photoView, 0);
        LogUtil.log("ygs", "图片下载失败: " + photo.url);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar = null;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.INVISIBLE);
        progressBar = null;
    }
}
