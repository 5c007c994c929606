/*
 * Plays one video. It resolves a local path from "uri", or from the last segment of "remotepath"
 * under files/chat, the same way ShowBigImage does. An existing file goes straight to
 * VideoDownloadCallback.onSuccess. Otherwise the loading layout is shown and VideoDownloadTask
 * fetches the file on a new thread. The callback and task reach the view, progress bar and path
 * through the static accessors.
 */
package com.milabex.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.cloud.HttpFileManager;
import com.milabex.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.ServerConfig;
import unnamed.VideoDownloadTask;
import unnamed.VideoDownloadCallback;

/**
 * 播放视频: a local video (extra "uri"), or one downloaded from extra "remotepath" into the chat files
 * first (extra "secret" goes with the request).
 */
public class ShowVideoActivity extends Activity {
	public VideoView videoView;
	private View loadingLayout;
	private ProgressBar progressBar;
	private String localFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_video);
		videoView = (VideoView) findViewById(R.id.video_view);
		loadingLayout = findViewById(R.id.video_loading);
		progressBar = (ProgressBar) findViewById(R.id.video_progress);
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotepath = getIntent().getStringExtra("remotepath");
		if (uri != null)
			localFilePath = uri.getPath();
		else if (remotepath != null)
			localFilePath = new File(new File(getFilesDir(), "chat"), remotepath.substring(remotepath.lastIndexOf('/') + 1)).getPath();
		VideoDownloadCallback owner = new VideoDownloadCallback(this);
		// A file that is already present is handed over exactly as a finished download would be.
		if (localFilePath != null && new File(localFilePath).exists()) {
			owner.onSuccess(localFilePath);
		} else if (remotepath != null) {
			// The loading layout appears only for a real download; with neither extra, nothing is
			// shown or started.
			loadingLayout.setVisibility(View.VISIBLE);
			Map<String, String> headers = new HashMap<String, String>();
			String secret = getIntent().getStringExtra("secret");
			// The share-secret header is sent only when a non-empty secret was passed.
			if (!TextUtils.isEmpty(secret))
				headers.put("share-secret", secret);
			new Thread(new VideoDownloadTask(this, new HttpFileManager(this, ServerConfig.baseUrl), remotepath, headers, owner)).start();
		}
	}

	public static String getLocalPath(ShowVideoActivity a) {
		return a.localFilePath;
	}

	public static View getLoadingView(ShowVideoActivity a) {
		return a.loadingLayout;
	}

	public static ProgressBar getProgressBar(ShowVideoActivity a) {
		return a.progressBar;
	}
}
