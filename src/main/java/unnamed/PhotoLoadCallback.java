package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.milabex.activity.PhotoShowGallery;
import com.milabex.bean.mode.PhotoBean;

class PhotoLoadCallback implements Callback {
    final PhotoGalleryAdapter outer;
    final PhotoBean photo;
    private ProgressBar progressBar;

    PhotoLoadCallback(PhotoGalleryAdapter outer, PhotoBean photo) {
        this.outer = outer;
        this.photo = photo;
        progressBar = PhotoShowGallery.getPageView(outer.gallery).progressBar;
    }

    @Override
    public void onError() {
        outer.gallery.imageLoader.display(photo.url, PhotoShowGallery.getPageView(outer.gallery).avatarView, 0);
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
