/*
 * Loads images from URLs into ImageViews using a memory cache, a disk cache and a pool of five
 * worker threads. display() records which URL each view should show. It answers from the memory
 * cache when it can; otherwise it shows a default image and submits a LoadTask. On a worker,
 * loadBitmap decodes the disk-cached file, or first downloads the image into that file. LoadTask
 * and DisplayTask call isViewReused to drop results for views that have since been given another
 * URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.milabex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	DecodeCallback callback;

	MemoryCache memoryCache = new MemoryCache();
	FileCache diskCache;
	/**
	 * Holds the latest URL requested for each view. Weak keys let discarded views be
	 * garbage-collected, and the synchronized wrapper lets workers read while the UI thread
	 * writes.
	 */
	private Map<ImageView, String> imageTags = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executor;
	/**
	 * Shared by every request, and display() overwrites it, so a decode uses whichever size was
	 * set most recently. A value of 0 selects the default minimum side of 70 in decodeFile.
	 */
	int targetSize = 0;

	final int defaultImageResId = R.drawable.default_touxiang;

	public ImageLoader(Context context) {
		diskCache = new FileCache(context);
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * 从文件中解码出Bitmap，opt为true时按目标尺寸缩放
	 */
	private Bitmap decodeFile(File f, boolean opt) {
		Bitmap b = null;
		try {
			if (opt) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				FileInputStream stream1 = new FileInputStream(f);
				BitmapFactory.decodeStream(stream1, null, o);
				stream1.close();

				int REQUIRED_SIZE;
				if (targetSize != 0) {
					REQUIRED_SIZE = targetSize;
				} else {
					REQUIRED_SIZE = 70;
				}
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				int scale = 1;
				// Halves both sides while both halves stay at or above REQUIRED_SIZE. For example,
				// 1000x800 with 70 goes to 500x400, then 250x200, then 125x100, and stops at 62 <
				// 70, giving scale 8.
				while (true) {
					if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				// decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				FileInputStream stream2 = new FileInputStream(f);
				if (stream2 == null && callback == null) {
					callback.onDecodeFailed();
				} else if (stream2 != null) {
					if (callback != null) {
						callback.onDecodeStart();
					}
					b = BitmapFactory.decodeStream(stream2, null, o2);
					stream2.close();
				}
			} else {
				FileInputStream stream2 = new FileInputStream(f);
				if (stream2 == null && callback != null) {
					callback.onDecodeFailed();
				} else if (stream2 != null) {
					if (callback != null) {
						callback.onDecodeStart();
					}
					b = BitmapFactory.decodeStream(stream2);
					stream2.close();
				}
			}
		} catch (IOException e) {

		}
		// A missing or unreadable file ends up here as null, which loadBitmap takes as a cache
		// miss.
		return b;
	}

	/**
	 * 把输入流写入到输出流
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		// Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the
		// caller owns both.
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			while (true) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 提交图片载入任务
	 *
	 * @param url
	 * @param imageView
	 */
	private void submitTask(String url, ImageView imageView) {
		ImageRequest request = new ImageRequest(this, url, imageView);
		executor.submit(new LoadTask(this, request));
	}

	/**
	 * 网络加载图片
	 *
	 * @param url
	 * @param opt
	 * @return
	 */
	public Bitmap loadBitmap(String url, boolean opt) {

		Bitmap bitmap = null;
		// The disk cache file is also the download target, so a cached copy is tried first.
		File f = diskCache.getCacheFile(url);

		// 从本地磁盘中进行解码
		bitmap = decodeFile(f, opt);

		if (bitmap != null)
			return bitmap;

		// 从网络获取
		try {
			URL imageurl = null;

			imageurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
			// Connecting and reading each time out after 30 seconds, and redirects are followed.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			try {
				copyStream(is, os);
			} finally {
				os.close();
			}
			// Decoding from the saved file instead of the network stream means later cache hits
			// use the same path.
			bitmap = decodeFile(f, opt);

			return bitmap;
		} catch (Exception ex) {
			ex.printStackTrace();
			// A download cut off midway must not stay in the disk cache as a whole image.
			f.delete();
			return null;
		}
	}

	public ImageLoader display(String imageUrl, ImageView imageView, int targetSize) {
		// This changes the target size for every pending load, not just this one.
		this.targetSize = targetSize;
		// Recorded before any load starts, so workers can tell whether this view still wants this
		// URL.
		imageTags.put(imageView, imageUrl);
		Bitmap bitmap = memoryCache.get(imageUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			submitTask(imageUrl, imageView);
			// The placeholder stays up while the worker loads; a later DisplayTask replaces it
			// unless the view has been reused.
			imageView.setImageResource(defaultImageResId);
		}
		return this;
	}

	/**
	 * 检查该请求的ImageView是否已被其他地址的请求复用
	 *
	 * @param request
	 * @return 已被复用或没有记录时为true
	 */
	boolean isViewReused(ImageRequest request) {
		String tag = imageTags.get(request.view);
		// True when the view has no recorded URL or now maps to a different one; callers then
		// discard the result.
		return tag == null || !tag.equals(request.url);
	}
}
