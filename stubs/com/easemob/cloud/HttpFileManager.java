// Stand-in for the chat SDK's file transfer: downloads a chat file over HTTP into a local path.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFileManager {
	private final String serverUrl;

	public HttpFileManager(Context context, String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/** Runs on the calling thread. A relative remoteUrl is taken against the server url. */
	public void downloadFile(String remoteUrl, String localPath, String appKey, Map headers, CloudOperationCallback callback) {
		File file = new File(localPath);
		try {
			URL url = remoteUrl.startsWith("http") ? new URL(remoteUrl) : new URL(new URL(serverUrl), remoteUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (headers != null)
				for (Object key : headers.keySet())
					conn.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				callback.onError("HTTP " + conn.getResponseCode());
				conn.disconnect();
				return;
			}
			long total = conn.getContentLength(), done = 0;
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n, last = -1;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				int percent = total > 0 ? (int) (done * 100 / total) : -1;
				if (percent > last) {
					last = percent;
					callback.onProgress(percent);
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			callback.onSuccess(localPath);
		} catch (Exception e) {
			callback.onError(e.toString());
		}
	}
}
