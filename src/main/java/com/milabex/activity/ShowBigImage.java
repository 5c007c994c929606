/*
 * Shows one image full screen. It first resolves a local path, either the "uri" path or the last
 * segment of "remotepath" placed under files/chat. An existing file goes straight to
 * CloudDownloadCallback.onSuccess. A missing remote file is fetched by ImageDownloadTask on a new
 * thread while a progress dialog shows. With neither extra, a placeholder is shown. The callback
 * and task receive this activity and use the static accessors to reach its view, dialog, path and
 * bitmap.
 */
package com.milabex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.easemob.cloud.HttpFileManager;
import com.milabex.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.CloudDownloadCallback;
import unnamed.ImageCloseListener;
import unnamed.ImageDownloadTask;
import unnamed.ServerConfig;

/**
 * 查看大图: a local image (extra "uri"), or one downloaded from extra "remotepath" into the chat files
 * (extra "secret" goes with the request). A tap closes it.
 */
public class ShowBigImage extends Activity {
	/**
	 * Stays null when neither "uri" nor "remotepath" is supplied.
	 */
	private String localFilePath;
	private ImageView image;
	private ProgressDialog progressDialog;
	private int placeholderResId = R.drawable.chat_image_placeholder;
	private Bitmap bitmap;
	private boolean isDownloaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image);
		image = (ImageView) findViewById(R.id.big_image);
		image.setOnClickListener(new ImageCloseListener(this));
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotepath = getIntent().getStringExtra("remotepath");
		if (uri != null)
			localFilePath = uri.getPath();
		else if (remotepath != null)
			localFilePath = new File(new File(getFilesDir(), "chat"), remotepath.substring(remotepath.lastIndexOf('/') + 1)).getPath();
		CloudDownloadCallback callback = new CloudDownloadCallback(this);
		// A file already on disk skips the network entirely.
		if (localFilePath != null && new File(localFilePath).exists()) {
			// already here: shown as a finished download is
			callback.onSuccess(localFilePath);
		} else if (remotepath != null) {
			progressDialog = new ProgressDialog(this);
			// The dialog cannot be dismissed by a tap outside it while the download runs, and its
			// text starts at 0%.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("下载图片: 0%");
			progressDialog.show();
			Map<String, String> headers = new HashMap<String, String>();
			String secret = getIntent().getStringExtra("secret");
			// The header is added only when the secret is non-empty, so it is never sent with an
			// empty value.
			if (!TextUtils.isEmpty(secret))
				headers.put("share-secret", secret);
			// The download runs on its own thread against ServerConfig.baseUrl with the headers
			// built above.
			new Thread(new ImageDownloadTask(this, new HttpFileManager(this, ServerConfig.baseUrl), remotepath, headers, callback)).start();
		} else {
			// There is no local file and no remote path, so the placeholder resource is shown.
			image.setImageResource(placeholderResId);
		}
	}

	public static String getLocalPath(ShowBigImage a) {
		return a.localFilePath;
	}

	public static ImageView getImageView(ShowBigImage a) {
		return a.image;
	}

	public static ProgressDialog getProgressDialog(ShowBigImage a) {
		return a.progressDialog;
	}

	public static int getPlaceholderResId(ShowBigImage a) {
		return a.placeholderResId;
	}

	/**
	 * The bitmap is set and read only through these static accessors.
	 */
	public static Bitmap getBitmap(ShowBigImage a) {
		return a.bitmap;
	}

	public static void setBitmap(ShowBigImage a, Bitmap bitmap) {
		a.bitmap = bitmap;
	}

	public static void markLoaded(ShowBigImage a, boolean loaded) {
		a.isDownloaded = loaded;
	}
}
