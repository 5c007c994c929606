package unnamed;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that polls an image's progress; each tick is handed to the UI thread.
 */
class ImageProgressTask extends TimerTask {

		final ChatAdapter adapter;
		final MessageViewHolder holder;
		final EMMessage message;
		final Timer timer;
		
		ImageProgressTask(ChatAdapter chatadapter, MessageViewHolder messageviewholder, EMMessage emmessage, Timer timer1) {
		
			adapter = chatadapter;
			holder = messageviewholder;
			message = emmessage;
			timer = timer1;
		}

		public void run() {
			 // Timer threads must not touch views, so the update is posted to the activity.
			 adapter.activity.runOnUiThread(new ImageProgressUpdater(this)); 
			
		}
}
