/*
 * Timer task that, on each tick, hands an ImageProgressUpdater to the activity's UI thread. Ticks
 * run on the timer's own thread, and views must be changed on the UI thread.
 */
package unnamed;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ImageProgressTask extends TimerTask {

		final ChatAdapter adapter;
		final MessageViewHolder holder;
		final EMMessage message;
		/**
		 * Kept so the updater can cancel the timer once sending ends.
		 */
		final Timer timer;
		
		ImageProgressTask(ChatAdapter adapter, MessageViewHolder holder, EMMessage message, Timer timer) {
		
			this.adapter = adapter;
			this.holder = holder;
			this.message = message;
			this.timer = timer;
		}

		public void run() {
			 adapter.activity.runOnUiThread(new ImageProgressUpdater(this)); 
			
		}
}
