/*
 * Drives press-and-hold voice recording from a button's touches. Down checks external storage,
 * acquires the activity's wake lock, stops any voice playback, shows the recording view and starts
 * recording. Moves above the button's top edge switch the hint to release-to-cancel. Up or cancel
 * hides the view, releases the wake lock, and either discards the recording or stops it and sends
 * it.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.ChatActivity;

public class VoiceRecordTouchListener implements OnTouchListener {
	final ChatActivity activity;

	public VoiceRecordTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!StorageUtils.isExternalStorageMounted()) {
				Toast.makeText(activity, "发送语音需要sdcard支持！",
						Toast.LENGTH_SHORT).show();
				return false;
			}

			try {
				v.setPressed(true);
				// The wake lock is held for the whole recording and released on failure, on up or on cancel.
				ChatActivity.getWakeLock(activity).acquire();
				if (VoicePlayer.playing)
					VoicePlayer.currentPlayer.stopPlaying();
				ChatActivity.getRecordingView(activity).setVisibility(
						View.VISIBLE);
				ChatActivity.getRecordingHintText(activity).setText(
						activity.getString(R.string.move_up_to_cancel));
				ChatActivity.getRecordingHintText(activity)
				.setBackgroundColor(Color.TRANSPARENT);
				ChatActivity.getVoiceRecorder(activity)
				.startRecording(null,
						ChatActivity.getToUserName(activity),
						activity.getApplicationContext());
				handled = true;
			} catch (Exception e) {
				// Any failure in the start sequence resets the pressed state and hides the
				// recording view before the failure toast.
				v.setPressed(false);
				if (ChatActivity.getWakeLock(activity).isHeld())
					ChatActivity.getWakeLock(activity).release();
				ChatActivity.getRecordingView(activity).setVisibility(View.INVISIBLE);
				Toast.makeText(activity, R.string.recoding_fail,
						Toast.LENGTH_SHORT).show();
				return false;
			}

			break;
		case MotionEvent.ACTION_MOVE: {
			// getY is relative to v, so a negative value means the finger is above the button's
			// top edge.
			if (event.getY() < 0)
			{
				ChatActivity.getRecordingHintText(activity).setText(activity.getString(R.string.release_to_cancel));
				ChatActivity.getRecordingHintText(activity).setBackgroundResource(
						R.drawable.recording_text_hint_bg);
			} else {
				ChatActivity.getRecordingHintText(activity).setText(activity.getString(R.string.move_up_to_cancel));
				ChatActivity.getRecordingHintText(activity).setBackgroundColor(Color.TRANSPARENT);
			}
			handled = true;
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			ChatActivity.getRecordingView(activity).setVisibility(View.INVISIBLE);
			if (ChatActivity.getWakeLock(activity).isHeld())
				ChatActivity.getWakeLock(activity).release();
			// The same above-the-edge test decides between discarding and sending; a cancelled
			// gesture discards.
			if (event.getY() < 0 || event.getAction() == MotionEvent.ACTION_CANCEL) {
				// 放弃录音
				ChatActivity.getVoiceRecorder(activity).discardRecording();

			} else {
				// 结束录音并发送
				int callLength = 0;
				
				try {
					// stopRecoding returns the recorded length. A result of 0 or less counts as
					// too short and nothing is sent; a positive length is sent as its decimal
					// string.
					callLength = ChatActivity.getVoiceRecorder(activity)
							.stopRecoding();
					if (callLength > 0) {
						ChatActivity.sendVoiceMessage(activity,
								ChatActivity.getVoiceRecorder(activity).getVoiceFilePath(),
								ChatActivity.getVoiceRecorder(activity).getVoiceFileName(ChatActivity.getToUserName(activity)),
										Integer.toString(callLength),
										false);
					}
					else {
						Toast.makeText(activity.getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any exception while stopping or sending ends in a failure toast; the
					// recording view and wake lock were already cleared above.
					Toast.makeText(activity, "发送失败，请检测服务器是否连接",
							Toast.LENGTH_SHORT).show();
				}

			}
			handled = true;
			break;
		default:
			break;
		}

		return handled;
	}
}
