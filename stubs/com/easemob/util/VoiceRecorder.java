// Stand-in for the chat SDK's voice recorder: records AMR from the microphone into the app's files
// and, while recording, sends the handler the sound level as msg.what, 0 (quiet) to LEVELS - 1.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class VoiceRecorder {
	public static final int LEVELS = 4;
	private final Handler handler;
	private MediaRecorder recorder;
	private File file;
	private long startTime;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	public String startRecording(String appKey, String toUser, Context context) throws Exception {
		release();
		startTime = System.currentTimeMillis();
		File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
		file = new File(dir, getVoiceFileName(toUser));
		final MediaRecorder r = recorder = new MediaRecorder();
		r.setAudioSource(MediaRecorder.AudioSource.MIC);
		r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		r.setOutputFile(file.getPath());
		r.prepare();
		r.start();
		new Thread() {
			public void run() {
				try {
					while (recorder == r) {
						handler.sendEmptyMessage(Math.min(LEVELS - 1, r.getMaxAmplitude() * LEVELS / 32768));
						Thread.sleep(100);
					}
				} catch (Exception e) {
					// the recorder was released
				}
			}
		}.start();
		return file.getPath();
	}

	private void release() {
		MediaRecorder r = recorder;
		recorder = null;
		if (r != null) {
			try {
				r.stop();
			} catch (RuntimeException e) {
				// nothing was recorded
			}
			r.release();
		}
	}

	public void discardRecording() {
		release();
		if (file != null)
			file.delete();
	}

	/** Seconds recorded; 0 when no file was written. */
	public int stopRecoding() {
		release();
		return file != null && file.length() > 0 ? (int) ((System.currentTimeMillis() - startTime) / 1000) : 0;
	}

	public String getVoiceFilePath() {
		return file.getPath();
	}

	public String getVoiceFileName(String user) {
		return user + startTime + ".amr";
	}
}
