/*
 * Worker-thread job that loads one request's bitmap, stores it in the memory cache under its URL,
 * and hands it to a DisplayTask on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 加载任务
 */
class LoadTask implements Runnable {

    final ImageLoader loader;
    ImageRequest request;


    LoadTask(ImageLoader loader, ImageRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        // ImageView已被复用时放弃该任务
        if (loader.isViewReused(request)) {
            return;
        }
        Bitmap bitmap = loader.loadBitmap(request.url, false);
        loader.memoryCache.put(request.url, bitmap);
        // 再次判断
        if (loader.isViewReused(request)) {
            return;
        }
        //在UI线程中显示图片
        DisplayTask displayTask = new DisplayTask(loader, bitmap, request);
        ((Activity) request.view.getContext()).runOnUiThread(displayTask);
    }
}
