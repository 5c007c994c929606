/*
 * Timer task that, on each tick, posts a VideoProgressUpdater to the activity's UI thread,
 * carrying the row views, the message and the timer it must cancel.
 */
package unnamed;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class VideoProgressTask2 extends TimerTask {

	final ChatAdapter adapter;
	final MessageViewHolder holder;
	final EMMessage message;
	final Timer timer;

	VideoProgressTask2(ChatAdapter adapter, MessageViewHolder holder, EMMessage message, Timer timer) {

		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	public void run() {
		adapter.activity.runOnUiThread(new VideoProgressUpdater(this));

	}
}
